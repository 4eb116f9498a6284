/*
 * Request body that nests a UserData, carrying an email, under a user field.
 */
package me.dwnld.core.network.objects;

public class ForgotPasswordReq {

    private UserData user;

    public void setUser(UserData user) {
        this.user = user;
    }
}
