package com.velberia;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int allCorrect = 2;

  public static final int analysisDone = 3;

  public static final int articles = 4;

  public static final int authorBean = 5;

  public static final int baseMigration = 6;

  public static final int bean = 7;

  public static final int canEdit = 8;

  public static final int canRecite = 9;

  public static final int checked = 10;

  public static final int clockInData = 11;

  public static final int condition = 12;

  public static final int content = 13;

  public static final int contentLoaded = 14;

  public static final int correct = 15;

  public static final int count = 16;

  public static final int courseData = 17;

  public static final int currentCheckedId = 18;

  public static final int customStyle = 19;

  public static final int data = 20;

  public static final int deleteEnable = 21;

  public static final int editType = 22;

  public static final int enabled = 23;

  public static final int energyData = 24;

  public static final int energySrcId = 25;

  public static final int energyText = 26;

  public static final int exerciseDone = 27;

  public static final int feedBackBean = 28;

  public static final int feedbackNum = 29;

  public static final int hasContent = 30;

  public static final int hasData = 31;

  public static final int hasMyWave = 32;

  public static final int hasOperationData = 33;

  public static final int hasResult = 34;

  public static final int hasSrcWave = 35;

  public static final int hasTeacher = 36;

  public static final int hasTopic = 37;

  public static final int hasTryMedia = 38;

  public static final int hasVideo = 39;

  public static final int hasVipData = 40;

  public static final int headData = 41;

  public static final int hideEnergy = 42;

  public static final int hintText = 43;

  public static final int historyItem = 44;

  public static final int iconResId = 45;

  public static final int id = 46;

  public static final int identity = 47;

  public static final int isAd = 48;

  public static final int isAllSelected = 49;

  public static final int isAllowPush = 50;

  public static final int isAutoPlay = 51;

  public static final int isCached = 52;

  public static final int isCanHitCard = 53;

  public static final int isCheck = 54;

  public static final int isCheckMode = 55;

  public static final int isChecked = 56;

  public static final int isComment = 57;

  public static final int isContinue = 58;

  public static final int isDefault = 59;

  public static final int isDefaultUs = 60;

  public static final int isDone = 61;

  public static final int isDownloading = 62;

  public static final int isEbb = 63;

  public static final int isEdit = 64;

  public static final int isEditMode = 65;

  public static final int isError = 66;

  public static final int isExpand = 67;

  public static final int isFinish = 68;

  public static final int isFirst = 69;

  public static final int isHaveAd = 70;

  public static final int isHistory = 71;

  public static final int isInEbbinghaus = 72;

  public static final int isInputEnable = 73;

  public static final int isInputMode = 74;

  public static final int isItemChecked = 75;

  public static final int isLast = 76;

  public static final int isLimitActivity = 77;

  public static final int isLoading = 78;

  public static final int isLogin = 79;

  public static final int isNetError = 80;

  public static final int isNext = 81;

  public static final int isNoData = 82;

  public static final int isNoHint = 83;

  public static final int isNoNet = 84;

  public static final int isNoPlus = 85;

  public static final int isNormal = 86;

  public static final int isPass = 87;

  public static final int isPlaying = 88;

  public static final int isPre = 89;

  public static final int isProfessional = 90;

  public static final int isRecording = 91;

  public static final int isSelectAll = 92;

  public static final int isSelected = 93;

  public static final int isShowExplain = 94;

  public static final int isSimple = 95;

  public static final int isSingle = 96;

  public static final int isSubmit = 97;

  public static final int isSuccess = 98;

  public static final int isSystem = 99;

  public static final int isViewMore = 100;

  public static final int isVip = 101;

  public static final int item = 102;

  public static final int joinText = 103;

  public static final int locked = 104;

  public static final int main = 105;

  public static final int missionStarNum = 106;

  public static final int model = 107;

  public static final int name = 108;

  public static final int netAvailable = 109;

  public static final int notification = 110;

  public static final int pleasure = 111;

  public static final int popClickListener = 112;

  public static final int price = 113;

  public static final int progress = 114;

  public static final int readDone = 115;

  public static final int saveEnable = 116;

  public static final int score = 117;

  public static final int selectTab = 118;

  public static final int selectedId = 119;

  public static final int selectedPosition = 120;

  public static final int shareClickListener = 121;

  public static final int showEnergy = 122;

  public static final int showRefreshLayout = 123;

  public static final int showVipExclude = 124;

  public static final int speed = 125;

  public static final int starNum = 126;

  public static final int statisticHandler = 127;

  public static final int strong = 128;

  public static final int subTitle = 129;

  public static final int text = 130;

  public static final int textData = 131;

  public static final int times = 132;

  public static final int title = 133;

  public static final int total = 134;

  public static final int type = 135;

  public static final int userVipData = 136;

  public static final int videoData = 137;

  public static final int viewModel = 138;

  public static final int vipOnly = 139;

  public static final int vm = 140;

  public static final int words = 141;

  /**
   * The last id is 142, so there are 143 ids in all including _all.
   */
  public static final int wrongTime = 142;
}
