package app.models;

import app.navigation.AppUtils;

/**
 * ContactInfo object model
 */
public class ContactInfo {
    public Integer id;
    public String firstName;
    public String lastName;
    public String name;
    public String phone;
    public String address;
    public String role;
    public String email;

    /**
     * Initialize the class
     *
     * @param firstName Users' firstName
     * @param lastName Users' lastName
     * @param id User ID
     */
    public ContactInfo(String firstName, String lastName, Integer id) {
        // Set info
        this.firstName = AppUtils.formatName(firstName);
        this.lastName = AppUtils.formatName(lastName);
        this.id = id;
    }

    /**
     * This form leaves firstName and lastName null.
     */
    public ContactInfo(String name, String phone, String email, String address, String role, Integer id) {

        // Set values
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.role = role;
        this.id = id;
    }
}
