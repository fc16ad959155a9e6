/*
 * Only holds request paths as string constants grouped by feature; it has no logic. Some names are
 * copies of another constant rather than their own literal, so editing the source constant moves
 * every copy. Others repeat the same text as separate literals and change independently. Paths
 * under /uploads name folders rather than /api routes.
 */
package app.navigation;

/**
 * Paths of the server's requests, joined to App.getApiUrl() (".../index.php") or App.getBaseUrl().
 * Callers append "/" + id, "/delete/" + id, "/download/" + id or a query string.
 */
public class ApiConfig {

    // Sign-in (every page's silent re-login posts the same form)
    public static final String loginEndpoint = "/api/auth/login";
    /**
     * loginPath, LOGIN_PATH and LOGIN_ROUTE are all loginEndpoint, so a change to loginEndpoint
     * applies to all three.
     */
    public static final String loginPath = loginEndpoint;
    public static final String LOGIN_PATH = loginEndpoint;
    public static final String LOGIN_ROUTE = loginEndpoint;

    // Start-up and dashboard
    public static final String UPDATE_PATH = "/api/app/theme";
    /**
     * An uploads folder, not an /api route; avatarDir, imagePath, mediaPath, uploadsPath and
     * attachmentsPath follow the same pattern.
     */
    public static final String imagesPath = "/uploads/theme";
    public static final String SETTINGS_PATH = "/api/settings";
    /**
     * The bare root, so joining it to a base URL only adds a trailing slash.
     */
    public static final String SOCKET_URL = "/";
    public static final String calendarPath = "/api/calendar";
    public static final String votePath = "/api/polls/vote";
    public static final String notificationsPath = "/api/notifications";
    /**
     * Spelled out in full rather than built from notificationsPath, so renaming that path leaves
     * this one and usersSearchPath unchanged.
     */
    public static final String pickerDataPath = "/api/notifications/recipients";
    public static final String usersSearchPath = "/api/notifications/users";

    // People, classes, grades
    public static final String CLASSES_PATH = "/api/classes";
    /**
     * Copy of CLASSES_PATH.
     */
    public static final String classesPath = CLASSES_PATH;
    public static final String gradesPath = "/api/grades";
    /**
     * Same text as studentsPath but a separate literal, so editing one does not change the other.
     */
    public static final String studentDeletePath = "/api/students";
    public static final String studentViewPath = "/api/students/view";
    public static final String documentsPath = "/api/students/documents";
    public static final String teachersPath = "/api/teachers";
    public static final String teacherViewPath = "/api/teachers/view";
    public static final String teacherFilesPath = "/api/teachers/files";
    public static final String parentsPath = "/api/parents";
    /**
     * Despite its name, this holds the parents view route.
     */
    public static final String apiPath = "/api/parents/view";
    public static final String avatarDir = "/uploads/avatars";

    // Attendance
    public static final String attendanceUrl = "/api/attendance/sheet";
    public static final String saveAttendancePath = "/api/attendance/save";
    public static final String staffAttendanceUrl = "/api/staff-attendance/sheet";
    public static final String STAFF_ATTENDANCE_PATH = "/api/staff-attendance/save";
    /**
     * attendancePath below is this QR path plus "/scan", not the attendance root; editing this
     * constant does not change it.
     */
    public static final String qrCodePath = "/api/attendance/qr";
    public static final String attendancePath = "/api/attendance/qr/scan";
    public static final String locationAttendanceUrl = "/api/attendance/location";

    // Homework, assignments, exams, library, study material, files
    public static final String homeworkSubmitPath = "/api/homework/add";
    public static final String assignmentsPath = "/api/assignments";
    public static final String assignmentSubmitPath = "/api/assignments/add";
    /**
     * Route for checking whether an assignment can be applied to.
     */
    public static final String assignmentEndpoint = "/api/assignments/can-apply";
    public static final String assignmentUploadPath = "/api/assignments/upload";
    /**
     * Read route for marks; examMarkPath is its "/save" sibling, written out separately.
     */
    public static final String EXAM_MARKS = "/api/exams/marks";
    public static final String examMarkPath = "/api/exams/marks/save";
    public static final String libraryPath = "/api/library";
    public static final String materialPath = "/api/materials";
    /**
     * Same text as no other constant here; examsPath, homeworkPath and the rest do not share its
     * prefix.
     */
    public static final String FILE_DOWNLOAD_PATH = "/api/files";

    // Events, invoices, hostels, media, forums and message files
    public static final String EVENT_DETAILS_PATH = "/api/events";
    /**
     * Child of EVENT_DETAILS_PATH by text only; eventsPath further down is "/api/events/list", a
     * different route again.
     */
    public static final String EVENT_SUBSCRIPTION_PATH = "/api/events/subscription";
    public static final String imagePath = "/uploads/events";
    public static final String invoicesPath = "/api/invoices";
    public static final String HOSTEL_ROUTE = "/api/hostels";
    public static final String mediaPath = "/uploads/media";
    public static final String uploadsPath = "/uploads/forums";
    /**
     * Copy of uploadsPath, so forum category images live in the same uploads folder as other forum
     * files.
     */
    public static final String forumCategoryImagesPath = uploadsPath;
    public static final String attachmentsPath = "/uploads/messages";

    // Messages and forums
    public static final String MESSAGES_PATH = "/api/messages";
    public static final String sendMessageUrl = "/api/messages/new";
    public static final String forumsCategoriesPath = "/api/forums";
    public static final String forumPostsPath = "/api/forums/posts";
    public static final String forumsPostPath = "/api/forums/post";
    /**
     * This and addCommentPath are bare segments without the "/api" prefix that every other request
     * path here carries.
     */
    public static final String oldCommentsPath = "/comments";
    public static final String addCommentPath = "/comment";

    // School bus
    public static final String routesPath = "/api/bus/trips";
    public static final String ROUTE_START_PATH = "/api/bus/trips/start";
    public static final String ROUTE_UPDATE = "/api/bus/trips/state";
    /**
     * Copy of ROUTE_UPDATE; both name the trip state route.
     */
    public static final String ROUTE_UPDATE_PATH = ROUTE_UPDATE;
    public static final String ROUTE_URL = "/api/bus/trips/follow";
    /**
     * Separate from updateServerTripPath ("/position") and ROUTE_URL ("/follow"), though all sit
     * under "/api/bus/trips".
     */
    public static final String ROUTE_LOCATION = "/api/bus/trips/location";
    public static final String OPERATION_PATH = "/api/bus/trips/operation";
    public static final String updateServerTripPath = "/api/bus/trips/position";
    public static final String absentApplyPath = "/api/bus/absence";

    // Requests of the pages still to be written (lists take "/" + page; a search posts {"searchInput":{"text":term}})
    public static final String instituteLookupPath = "/api/institute/lookup";
    public static final String sessionPath = "/api/session";
    public static final String dashboardPath = "/api/dashboard";
    public static final String conferencesPath = "/api/conferences";
    /**
     * Same text as studentDeletePath, kept as its own literal.
     */
    public static final String studentsPath = "/api/students";
    public static final String studentsWaitingPath = "/api/students/waiting";
    public static final String teachersWaitingPath = "/api/teachers/waiting";
    public static final String parentsWaitingPath = "/api/parents/waiting";
    public static final String sectionsPath = "/api/sections";
    public static final String subjectsPath = "/api/subjects";
    public static final String classSubjectsPath = "/api/classes/subjects";
    public static final String classSchedulePath = "/api/classes/schedule";
    public static final String myAttendancePath = "/api/attendance/mine";
    public static final String childrenAttendancePath = "/api/attendance/children";
    public static final String studentAttendancePath = "/api/attendance/student";
    public static final String homeworkPath = "/api/homework";
    public static final String homeworkViewPath = "/api/homework/view";
    public static final String homeworkActionPath = "/api/homework/action";
    public static final String assignmentAnswersPath = "/api/assignments/answers";
    /**
     * EXAM_MARKS, examMarkPath, examDetailsPath and marksheetPath repeat this prefix as separate
     * literals, so changing it moves none of them.
     */
    public static final String examsPath = "/api/exams";
    public static final String examDetailsPath = "/api/exams/view";
    public static final String marksheetPath = "/api/exams/marksheet";
    public static final String onlineExamsPath = "/api/online-exams";
    public static final String onlineExamMarksPath = "/api/online-exams/marks";
    public static final String eventsPath = "/api/events/list";
    public static final String newsboardPath = "/api/newsboard";
    public static final String newsViewPath = "/api/newsboard/view";
    public static final String staticPagesPath = "/api/pages";
    public static final String mediaCenterPath = "/api/media";
    /**
     * messageUsersPath is spelled out in full under this prefix, while MESSAGES_PATH and
     * sendMessageUrl use "/api/messages" instead.
     */
    public static final String conversationsPath = "/api/conversations";
    public static final String messageUsersPath = "/api/conversations/users";
    public static final String invoiceViewPath = "/api/invoices/view";
    public static final String dueInvoicesPath = "/api/invoices/due";
    public static final String transportPath = "/api/transport";
}
