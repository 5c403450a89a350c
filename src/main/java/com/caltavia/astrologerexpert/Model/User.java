/*
 * Holds the signed-in expert's id, name, e-mail and password, set once by the constructor.
 * LoginActivity builds one from the response data and the typed password, and other screens read
 * the expert id and e-mail from it.
 */
package com.caltavia.astrologerexpert.Model;

/**
 * The signed-in expert, as MyPreferenceManager stores it.
 */
public class User {

    String expertId, userName, userEmail, userPassword;

    /**
     * LoginActivity passes "id", "name" and "email" in this parameter order, then the typed
     * password.
     */
    public User(String expertId, String userName, String userEmail, String userPassword) {
        this.expertId = expertId;
        this.userName = userName;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
