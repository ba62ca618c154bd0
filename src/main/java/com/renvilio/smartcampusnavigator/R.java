package com.renvilio.smartcampusnavigator;

/** Top-level marker for Android resources; actual IDs are in nested classes. */
public final class R {

  private R() {}

  /** Resource IDs for the {@code color} namespace. */
  public static final class color {
    public static int black = 2131099682;
    public static int cs_department_map_background = 2131099712;
    public static int hintGray = 2131099761;
    public static int ic_launcher_background = 2131099762;
    public static int maroon = 2131100195;
    public static int white = 2131100441;

    private color() {}
  }

  /** Resource IDs for the {@code drawable} namespace. */
  public static final class drawable {
    public static int button_background = 2131230850;
    public static int college_logo = 2131230851;
    public static int edit_text_border = 2131230876;
    public static int ic_attendance = 2131230882;
    public static int ic_launcher_background = 2131230892;
    public static int ic_launcher_foreground = 2131230893;
    public static int spinner_background = 2131230977;

    private drawable() {}
  }

  /** Resource IDs for the {@code id} namespace. */
  public static final class id {
    public static int announcementListView = 2131296339;
    public static int bottomNav = 2131296358;
    public static int btnAddUser = 2131296368;
    public static int btnAnnouncements = 2131296369;
    public static int btnBack = 2131296370;
    public static int btnDelete = 2131296371;
    public static int btnFetch = 2131296372;
    public static int btnFetchRecords = 2131296373;
    public static int btnFetchTeacher = 2131296374;
    public static int btnLogin = 2131296375;
    public static int btnLogout = 2131296376;
    public static int btnMarkAttendance = 2131296377;
    public static int btnMyClasses = 2131296378;
    public static int btnNavAddUser = 2131296379;
    public static int btnNavAnnounce = 2131296380;
    public static int btnNavProfile = 2131296381;
    public static int btnNavigate = 2131296382;
    public static int btnOpen = 2131296383;
    public static int btnPdf = 2131296384;
    public static int btnRegister = 2131296385;
    public static int btnSave = 2131296386;
    public static int btnSubmitLink = 2131296387;
    public static int btnTeacherTimetable = 2131296388;
    public static int btnUpdate = 2131296389;
    public static int btnUpdatePass = 2131296390;
    public static int btnUpdatePassword = 2131296391;
    public static int btnUpdatePasswordInApp = 2131296392;
    public static int btnUpdateProfile = 2131296393;
    public static int btnUploadFile = 2131296394;
    public static int cardAddAnnouncement = 2131296399;
    public static int cardAttendance = 2131296400;
    public static int cardCS = 2131296401;
    public static int cardChemistry = 2131296402;
    public static int cardEnglish = 2131296403;
    public static int cardLogout = 2131296404;
    public static int cardManageMap = 2131296405;
    public static int cardMath = 2131296406;
    public static int cardMyRecords = 2131296407;
    public static int cardPhysics = 2131296408;
    public static int cardProfile = 2131296409;
    public static int cardTimetable = 2131296410;
    public static int cardUrdu = 2131296411;
    public static int cardViewRecords = 2131296412;
    public static int cardZoology = 2131296413;
    public static int cbPresent = 2131296415;
    public static int endBtn = 2131296492;
    public static int etCourseCode = 2131296496;
    public static int etCourseRec = 2131296497;
    public static int etDateRec = 2131296498;
    public static int etEmail = 2131296499;
    public static int etName = 2131296500;
    public static int etNewPassword = 2131296501;
    public static int etPassword = 2131296502;
    public static int etPdfLink = 2131296503;
    public static int etPdfTitle = 2131296504;
    public static int etRoom = 2131296505;
    public static int etSubject = 2131296506;
    public static int etTeacherName = 2131296507;
    public static int etTime = 2131296508;
    public static int etUserName = 2131296509;
    public static int header = 2131296542;
    public static int headerLayout = 2131296543;
    public static int llClassList = 2131296584;
    public static int lvRecords = 2131296585;
    public static int msgEdt = 2131296622;
    public static int pdfListView = 2131296694;
    public static int postBtn = 2131296700;
    public static int recyclerView = 2131296708;
    public static int rvRecords = 2131296717;
    public static int rvSessions = 2131296718;
    public static int rvUserList = 2131296719;
    public static int spDay = 2131296758;
    public static int spDepartment = 2131296759;
    public static int spDept = 2131296760;
    public static int spDeptRec = 2131296761;
    public static int spSemRec = 2131296762;
    public static int spSemester = 2131296763;
    public static int spSessRec = 2131296764;
    public static int spSession = 2131296765;
    public static int spinnerDept = 2131296768;
    public static int spinnerRole = 2131296769;
    public static int spinnerSemester = 2131296770;
    public static int spinnerSession = 2131296771;
    public static int splashLogo = 2131296772;
    public static int startBtn = 2131296784;
    public static int swipeRefresh = 2131296795;
    public static int titleEdt = 2131296831;
    public static int tvActiveDepts = 2131296845;
    public static int tvCSCount = 2131296846;
    public static int tvCSTeacherCount = 2131296847;
    public static int tvChemCount = 2131296848;
    public static int tvChemTeacherCount = 2131296849;
    public static int tvCourseCode = 2131296850;
    public static int tvDeptTitle = 2131296851;
    public static int tvDetails = 2131296852;
    public static int tvEmpty = 2131296853;
    public static int tvEngCount = 2131296854;
    public static int tvEngTeacherCount = 2131296855;
    public static int tvFileName = 2131296856;
    public static int tvMathCount = 2131296857;
    public static int tvMathTeacherCount = 2131296858;
    public static int tvNoRecords = 2131296859;
    public static int tvPhysicsCount = 2131296860;
    public static int tvPhysicsTeacherCount = 2131296861;
    public static int tvProfileDept = 2131296862;
    public static int tvProfileEmail = 2131296863;
    public static int tvProfileName = 2131296864;
    public static int tvRecentAnnounce = 2131296865;
    public static int tvSemesterLabel = 2131296866;
    public static int tvSessionLabel = 2131296867;
    public static int tvStatus = 2131296868;
    public static int tvStudentDept = 2131296869;
    public static int tvStudentEmail = 2131296870;
    public static int tvStudentName = 2131296871;
    public static int tvStudentReg = 2131296872;
    public static int tvSubject = 2131296873;
    public static int tvTeacher = 2131296874;
    public static int tvTimeRoom = 2131296875;
    public static int tvTitle = 2131296876;
    public static int tvTotalStudents = 2131296877;
    public static int tvTotalTeachers = 2131296878;
    public static int tvUrduCount = 2131296879;
    public static int tvUrduTeacherCount = 2131296880;
    public static int tvUserEmail = 2131296881;
    public static int tvWelcomeName = 2131296882;
    public static int tvZooCount = 2131296883;
    public static int tvZooTeacherCount = 2131296884;
    public static int txtEmail = 2131296885;
    public static int txtName = 2131296886;
    public static int txtRoleTag = 2131296887;
    public static int txtSessionDetails = 2131296888;
    public static int txtSessionName = 2131296889;

    private id() {}
  }

  /** Resource IDs for the {@code layout} namespace. */
  public static final class layout {
    public static int activity_add_announcement = 2131492892;
    public static int activity_add_user_form = 2131492893;
    public static int activity_admin_dashboard = 2131492894;
    public static int activity_attendance = 2131492895;
    public static int activity_department_detail = 2131492896;
    public static int activity_login = 2131492897;
    public static int activity_my_classes = 2131492898;
    public static int activity_profile = 2131492899;
    public static int activity_register = 2131492900;
    public static int activity_splash = 2131492901;
    public static int activity_student_attendance = 2131492902;
    public static int activity_student_dashboard = 2131492903;
    public static int activity_student_list = 2131492904;
    public static int activity_student_pdf = 2131492905;
    public static int activity_student_profile = 2131492906;
    public static int activity_student_records = 2131492907;
    public static int activity_student_timetable = 2131492908;
    public static int activity_teacher_dashboard = 2131492909;
    public static int activity_teacher_profile = 2131492910;
    public static int activity_teacher_timetable = 2131492911;
    public static int activity_upload_pdf = 2131492912;
    public static int activity_view_announcements = 2131492913;
    public static int activity_view_records = 2131492914;
    public static int item_attendance = 2131492936;
    public static int item_session_row = 2131492937;
    public static int item_user_row = 2131492938;
    public static int layout_my_class_item = 2131492939;
    public static int layout_pdf_item = 2131492940;
    public static int layout_timetable_item = 2131492941;
    public static int spinner_dropdown_item = 2131493002;
    public static int spinner_item = 2131493003;

    private layout() {}
  }

  /** Resource IDs for the {@code mipmap} namespace. */
  public static final class mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_foreground = 2131623937;
    public static int ic_launcher_round = 2131623938;

    private mipmap() {}
  }

  /** Resource IDs for the {@code string} namespace. */
  public static final class string {
    public static int app_name = 2131820574;
    public static int enter_room = 2131820620;
    public static int enter_subject = 2131820621;
    public static int enter_time = 2131820622;
    public static int gcm_defaultSenderId = 2131820638;
    public static int google_api_key = 2131820642;
    public static int google_app_id = 2131820643;
    public static int google_crash_reporting_api_key = 2131820644;
    public static int google_storage_bucket = 2131820645;
    public static int hint_room = 2131820647;
    public static int hint_subject = 2131820648;
    public static int hint_time = 2131820649;
    public static int logout = 2131820654;
    public static int manage_timetable = 2131820728;
    public static int no_classes_found = 2131820814;
    public static int project_id = 2131820821;
    public static int save = 2131820824;
    public static int select_day = 2131820829;
    public static int select_semester = 2131820830;
    public static int select_semester_day = 2131820831;
    public static int student_timetable = 2131820840;
    public static int teacher_dashboard = 2131820843;
    public static int upload_pdf = 2131820847;
    public static int welcome_teacher = 2131820848;

    private string() {}
  }

  /** Resource IDs for the {@code style} namespace. */
  public static final class style {
    public static int Theme_RENVILIOSmartCampusNavigator = 2131886635;

    private style() {}
  }

  /** Resource IDs for the {@code xml} namespace. */
  public static final class xml {
    public static int backup_rules = 2132017152;
    public static int data_extraction_rules = 2132017153;

    private xml() {}
  }
}
