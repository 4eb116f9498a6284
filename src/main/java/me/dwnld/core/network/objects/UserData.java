/*
 * Holds one email address; ForgotPasswordReq nests it as its user.
 */
package me.dwnld.core.network.objects;

public class UserData {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
