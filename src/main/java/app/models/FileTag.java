package app.models;

/**
 * Student row; title and fileName name a student document to download.
 */
public class FileTag {
    public Integer id;
    public String fullName, username, email, studentClass, isLeaderBoard, photo, gender, title, fileName;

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
