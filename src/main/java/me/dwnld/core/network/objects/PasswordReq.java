/*
 * Request body holding a single password string under a password field.
 */
package me.dwnld.core.network.objects;

public class PasswordReq {

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
