/*
 * Used in two shapes. The two-argument constructor makes a document entry with only title and
 * fileName set. The eight-argument one makes a student row that leaves title and fileName null. In
 * both, documents starts as its own empty list.
 */
package app.models;

import java.util.ArrayList;

/**
 * Student row with its documents; a document's title and fileName name the file to download.
 */
public class FileTag {
    public Integer id;
    public String fullName, username, email, studentClass, isLeaderBoard, photo, gender, title, fileName;
    /**
     * A new list per instance, so adding a document to one row never shows up in another.
     */
    public ArrayList<FileTag> documents = new ArrayList<>();

    public FileTag(String title, String fileName) {
        this.title = title;
        this.fileName = fileName;
    }

    public FileTag(Integer id, String fullName, String username, String email, String studentClass, String isLeaderBoard, String photo, String gender) {
        this.id = id;
        this.fullName = fullName;
        this.username = username;
        this.email = email;
        this.studentClass = studentClass;
        this.isLeaderBoard = isLeaderBoard;
        this.photo = photo;
        this.gender = gender;
    }
}
