package com.velvirex.eduopus.models;

/**
 * User search result: a id, b full name, c username, d photo, e role, f gender.
 */
public class UserModel {
    /**
     * Unlike the other models this is not Parcelable, so it cannot go into a Bundle as a
     * Parcelable.
     */
    public Integer a;
    public String b, c, d, e, f;

    public UserModel(Integer id, String fullName, String username, String photo, String role, String gender) {
        this.a = id;
        this.b = fullName;
        this.c = username;
        this.d = photo;
        this.e = role;
        this.f = gender;
    }
}
