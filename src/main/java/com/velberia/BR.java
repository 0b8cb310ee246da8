package com.velberia;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int. The ids the
 * library modules share keep their values, and names only the app uses follow them.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  /**
   * Ids run from 1 in alphabetical order through wrongTime, with no gaps, so each name's value is
   * its place in that sorted list.
   */
  public static final int adapter = 1;

  public static final int authorBean = 2;

  public static final int baseMigration = 3;

  public static final int bean = 4;

  public static final int canEdit = 5;

  public static final int canRecite = 6;

  public static final int checked = 7;

  public static final int clockInData = 8;

  public static final int condition = 9;

  public static final int content = 10;

  public static final int correct = 11;

  public static final int count = 12;

  public static final int currentCheckedId = 13;

  /**
   * data (14) and the app-only names ending in Data, such as textData and videoData, each have
   * their own id. Notifying one does not reach the others.
   */
  public static final int data = 14;

  public static final int deleteEnable = 15;

  public static final int editType = 16;

  public static final int enabled = 17;

  public static final int energyData = 18;

  public static final int energySrcId = 19;

  public static final int energyText = 20;

  public static final int feedBackBean = 21;

  public static final int feedbackNum = 22;

  public static final int hasContent = 23;

  public static final int hasData = 24;

  public static final int hasMyWave = 25;

  public static final int hasResult = 26;

  public static final int hasSrcWave = 27;

  public static final int hasTeacher = 28;

  public static final int hasTopic = 29;

  public static final int hasVideo = 30;

  public static final int hasVipData = 31;

  public static final int hideEnergy = 32;

  public static final int hintText = 33;

  public static final int iconResId = 34;

  /**
   * This is a binding variable named id and is unrelated to view ids. It refreshes only
   * expressions that read that variable.
   */
  public static final int id = 35;

  public static final int identity = 36;

  public static final int isAd = 37;

  public static final int isAllSelected = 38;

  public static final int isAllowPush = 39;

  public static final int isAutoPlay = 40;

  public static final int isCached = 41;

  public static final int isCanHitCard = 42;

  public static final int isCheckMode = 43;

  public static final int isChecked = 44;

  public static final int isComment = 45;

  public static final int isContinue = 46;

  public static final int isDefault = 47;

  public static final int isDefaultUs = 48;

  public static final int isDone = 49;

  public static final int isDownloading = 50;

  public static final int isEbb = 51;

  public static final int isEdit = 52;

  public static final int isEditMode = 53;

  public static final int isError = 54;

  public static final int isExpand = 55;

  public static final int isFinish = 56;

  public static final int isFirst = 57;

  public static final int isHaveAd = 58;

  public static final int isHistory = 59;

  public static final int isInEbbinghaus = 60;

  public static final int isInputEnable = 61;

  public static final int isInputMode = 62;

  public static final int isItemChecked = 63;

  public static final int isLast = 64;

  public static final int isLimitActivity = 65;

  public static final int isLoading = 66;

  public static final int isLogin = 67;

  public static final int isNetError = 68;

  public static final int isNext = 69;

  public static final int isNoData = 70;

  public static final int isNoHint = 71;

  public static final int isNoNet = 72;

  public static final int isNoPlus = 73;

  public static final int isNormal = 74;

  public static final int isPass = 75;

  public static final int isPlaying = 76;

  public static final int isPre = 77;

  public static final int isProfessional = 78;

  public static final int isRecording = 79;

  public static final int isSelectAll = 80;

  public static final int isSelected = 81;

  public static final int isShowExplain = 82;

  public static final int isSimple = 83;

  public static final int isSingle = 84;

  public static final int isSubmit = 85;

  public static final int isSuccess = 86;

  public static final int isSystem = 87;

  public static final int isViewMore = 88;

  public static final int isVip = 89;

  public static final int joinText = 90;

  public static final int locked = 91;

  public static final int main = 92;

  public static final int missionStarNum = 93;

  public static final int name = 94;

  public static final int netAvailable = 95;

  public static final int notification = 96;

  public static final int pleasure = 97;

  public static final int popClickListener = 98;

  public static final int price = 99;

  public static final int progress = 100;

  public static final int saveEnable = 101;

  public static final int score = 102;

  public static final int selectedId = 103;

  public static final int selectedPosition = 104;

  public static final int shareClickListener = 105;

  public static final int showEnergy = 106;

  public static final int showRefreshLayout = 107;

  public static final int showVipExclude = 108;

  public static final int speed = 109;

  public static final int starNum = 110;

  public static final int statisticHandler = 111;

  public static final int strong = 112;

  public static final int subTitle = 113;

  public static final int text = 114;

  public static final int times = 115;

  public static final int title = 116;

  public static final int total = 117;

  public static final int type = 118;

  public static final int userVipData = 119;

  public static final int viewModel = 120;

  public static final int vipOnly = 121;

  /**
   * wrongTime, at 122, closes the first sorted run. Per the class comment, ids before this point
   * keep their values, so adding a name inside this run would shift every id after it.
   */
  public static final int wrongTime = 122;

  /**
   * Alphabetical order starts over here at 123 for the names only the app uses. New names of this
   * kind belong in this second run, after the shared ids.
   */
  public static final int allCorrect = 123;

  public static final int analysisDone = 124;

  public static final int articles = 125;

  public static final int contentLoaded = 126;

  public static final int courseData = 127;

  public static final int customStyle = 128;

  public static final int exerciseDone = 129;

  public static final int hasOperationData = 130;

  public static final int hasTryMedia = 131;

  public static final int headData = 132;

  public static final int historyItem = 133;

  /**
   * isCheck is a separate variable from isChecked (44) and isItemChecked (63). Notifying one id
   * does not refresh bindings on the others.
   */
  public static final int isCheck = 134;

  public static final int item = 135;

  public static final int model = 136;

  public static final int readDone = 137;

  public static final int selectTab = 138;

  public static final int textData = 139;

  public static final int videoData = 140;

  /**
   * vm and viewModel (120) are different ids. A layout variable named vm is only refreshed through
   * this id, not through viewModel.
   */
  public static final int vm = 141;

  /**
   * The last id is 142, so there are 143 ids in all including _all.
   */
  public static final int words = 142;
}
