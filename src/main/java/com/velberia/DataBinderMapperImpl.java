package com.velberia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.databinding.AccoutManagementLayoutBindingImpl;
import com.velberia.databinding.Activity1yuanBuyResultBindingImpl;
import com.velberia.databinding.ActivityAddGlossaryEditBindingImpl;
import com.velberia.databinding.ActivityAddGlossaryListBindingImpl;
import com.velberia.databinding.ActivityAiPolishTransBindingImpl;
import com.velberia.databinding.ActivityBbcListBindingImpl;
import com.velberia.databinding.ActivityBuySuccessV10BindingImpl;
import com.velberia.databinding.ActivityCategoryCourseBindingImpl;
import com.velberia.databinding.ActivityCourseDownloadingLayoutBindingImpl;
import com.velberia.databinding.ActivityDailySentenceShareBindingImpl;
import com.velberia.databinding.ActivityDownloadBindingImpl;
import com.velberia.databinding.ActivityGlossaryBrowserBindingImpl;
import com.velberia.databinding.ActivityGlossaryExportHistoryBindingImpl;
import com.velberia.databinding.ActivityGlossaryExportSettingBindingImpl;
import com.velberia.databinding.ActivityHistortyExamRealBindingImpl;
import com.velberia.databinding.ActivityHomeListEditLayoutBindingImpl;
import com.velberia.databinding.ActivityHomeListeningV10BindingImpl;
import com.velberia.databinding.ActivityIdentityDictShareBindingImpl;
import com.velberia.databinding.ActivityListeningShareBindingImpl;
import com.velberia.databinding.ActivityLogoutAccountBindingImpl;
import com.velberia.databinding.ActivityMain4BindingImpl;
import com.velberia.databinding.ActivityMainIdentitySwitchBindingImpl;
import com.velberia.databinding.ActivityMainIdentitySwitchDetailBindingImpl;
import com.velberia.databinding.ActivityMainPracticeBindingImpl;
import com.velberia.databinding.ActivityMainSimpleBindingImpl;
import com.velberia.databinding.ActivityMainV11BindingImpl;
import com.velberia.databinding.ActivityMyCourseSearchBindingImpl;
import com.velberia.databinding.ActivityMyCourseSearchResultBindingImpl;
import com.velberia.databinding.ActivityMyExchangeBindingImpl;
import com.velberia.databinding.ActivityMyExchangeListLayoutBindingImpl;
import com.velberia.databinding.ActivityMysubscriptionLayoutBindingImpl;
import com.velberia.databinding.ActivityNovelPackageBindingImpl;
import com.velberia.databinding.ActivityPermissionManagementBindingImpl;
import com.velberia.databinding.ActivityPersonInfoDownloadRecordBindingImpl;
import com.velberia.databinding.ActivityPersonalInfoDownloadBindingImpl;
import com.velberia.databinding.ActivityPracticalExamplesBindingImpl;
import com.velberia.databinding.ActivityPracticalExamplesDetailBindingImpl;
import com.velberia.databinding.ActivityPushSettingBindingImpl;
import com.velberia.databinding.ActivityReciteCalendarBindingImpl;
import com.velberia.databinding.ActivityReciteSettingLayoutBindingImpl;
import com.velberia.databinding.ActivitySentenceCollectBindingImpl;
import com.velberia.databinding.ActivitySettingBindingImpl;
import com.velberia.databinding.ActivitySimpleTryViewAllBindingImpl;
import com.velberia.databinding.ActivitySpecialHighScoreBindingImpl;
import com.velberia.databinding.ActivitySpecialListeningV10BindingImpl;
import com.velberia.databinding.ActivitySpecialReciteWordLayoutBindingImpl;
import com.velberia.databinding.ActivitySplashLayoutBindingImpl;
import com.velberia.databinding.ActivityTikConcernListBindingImpl;
import com.velberia.databinding.ActivityTranslateV11BindingImpl;
import com.velberia.databinding.ActivityUserCenterV11BindingImpl;
import com.velberia.databinding.ActivityViewDrawingDisplayBindingImpl;
import com.velberia.databinding.ActivityWordResultReadingBindingImpl;
import com.velberia.databinding.ActivityWpsCourseDownloadOperationBindingImpl;
import com.velberia.databinding.ActivityWpsMyCourseBindingImpl;
import com.velberia.databinding.ActivityZhuanlanAuthorLayoutBindingImpl;
import com.velberia.databinding.AiParseDetailLayoutBindingImpl;
import com.velberia.databinding.AuthorityDictLayoutBindingImpl;
import com.velberia.databinding.BijiLayoutBindingImpl;
import com.velberia.databinding.BindInfoItemLayoutBindingImpl;
import com.velberia.databinding.CollectActivityLayoutBindingImpl;
import com.velberia.databinding.ColumnistLayoutBindingImpl;
import com.velberia.databinding.CommonAudioPlayerV10BindingImpl;
import com.velberia.databinding.ConfirmableStyleDialogLayoutBindingImpl;
import com.velberia.databinding.CopySdFileLoadingLayoutBindingImpl;
import com.velberia.databinding.CzdpLayoutContentNetBindingImpl;
import com.velberia.databinding.CzdpLijuContentOfflineBindingImpl;
import com.velberia.databinding.DailyFollowResultActivityV11BindingImpl;
import com.velberia.databinding.DailyTodayContentItem3ItemBindingImpl;
import com.velberia.databinding.DailyTodayContentItem4ItemBindingImpl;
import com.velberia.databinding.DailyWriteLabelBindingImpl;
import com.velberia.databinding.Dialog2ButtonCommonBindingImpl;
import com.velberia.databinding.DialogBindThirdLoginLayoutBindingImpl;
import com.velberia.databinding.DialogCameraSelectLanguageBindingImpl;
import com.velberia.databinding.DialogCountdownBindingImpl;
import com.velberia.databinding.DialogCountdownCustomBindingImpl;
import com.velberia.databinding.DialogCourseWareBindingImpl;
import com.velberia.databinding.DialogDailyWriteEditLayoutBindingImpl;
import com.velberia.databinding.DialogDeleteWordCardBindingImpl;
import com.velberia.databinding.DialogGivePraiseBindingImpl;
import com.velberia.databinding.DialogGlossarySyncBindingImpl;
import com.velberia.databinding.DialogNpsBindingImpl;
import com.velberia.databinding.DialogPersonalInfoDownloadLayoutBindingImpl;
import com.velberia.databinding.DialogSentenceCollectListEmptyBindingImpl;
import com.velberia.databinding.DialogShareBottomBindingImpl;
import com.velberia.databinding.DialogTikTokShareBindingImpl;
import com.velberia.databinding.DialogTikUserCenterBindingImpl;
import com.velberia.databinding.DialogWeixinPopBindingImpl;
import com.velberia.databinding.DialogWordNoteListEmptyBindingImpl;
import com.velberia.databinding.DownManagerLayoutBindingImpl;
import com.velberia.databinding.ExamReadingMainDailyItemBindingImpl;
import com.velberia.databinding.ExamReadingMainTypeItemBindingImpl;
import com.velberia.databinding.Fragment1yuanBuyResultBindingImpl;
import com.velberia.databinding.FragmentCourseAudioPlayLayoutBindingImpl;
import com.velberia.databinding.FragmentCourseVideoPlayLayoutBindingImpl;
import com.velberia.databinding.FragmentCourseWebviewBindingImpl;
import com.velberia.databinding.FragmentDarkModelSettingBindingImpl;
import com.velberia.databinding.FragmentDouciFollowLayoutBindingImpl;
import com.velberia.databinding.FragmentExamRealLayoutBindingImpl;
import com.velberia.databinding.FragmentFeedBackStyleSettingBindingImpl;
import com.velberia.databinding.FragmentGlossaryHistoryLayoutBindingImpl;
import com.velberia.databinding.FragmentLijuMoreBindingImpl;
import com.velberia.databinding.FragmentListeningDownloadedBindingImpl;
import com.velberia.databinding.FragmentLongmanBindingImpl;
import com.velberia.databinding.FragmentMainContainerBindingImpl;
import com.velberia.databinding.FragmentMainContentV10BindingImpl;
import com.velberia.databinding.FragmentMainPracticalLayoutBindingImpl;
import com.velberia.databinding.FragmentMainPracticeV11BindingImpl;
import com.velberia.databinding.FragmentMyCourseBindingImpl;
import com.velberia.databinding.FragmentOneKeyLoginBindingImpl;
import com.velberia.databinding.FragmentOralSituationVideoLayoutBindingImpl;
import com.velberia.databinding.FragmentOralTrainingDetailChapterGoalLayoutBindingImpl;
import com.velberia.databinding.FragmentOralVerbalTricksDoneLayoutBindingImpl;
import com.velberia.databinding.FragmentSimpleTryInfiniteBuyBindingImpl;
import com.velberia.databinding.FragmentSimpleTrySingleBuyBindingImpl;
import com.velberia.databinding.FragmentSpecialHighScoreBindingImpl;
import com.velberia.databinding.FragmentSpecialListeningDailyBindingImpl;
import com.velberia.databinding.FragmentSpecialListeningV10BindingImpl;
import com.velberia.databinding.FragmentTickWordRecommendLayoutBindingImpl;
import com.velberia.databinding.FragmentTikTokFragmentBindingImpl;
import com.velberia.databinding.FragmentTopicBindingImpl;
import com.velberia.databinding.FragmentUserCenterV11LayoutBindingImpl;
import com.velberia.databinding.FragmentZhuanlanAuthorBindingImpl;
import com.velberia.databinding.HighSchoolGuideLayoutBindingImpl;
import com.velberia.databinding.IdentityDictHighScoreEmptyLayoutBindingImpl;
import com.velberia.databinding.IdentityDictHighScoreGddpItemBindingImpl;
import com.velberia.databinding.IdentityDictHighScoreZthgItemBindingImpl;
import com.velberia.databinding.IdentityDictShareBindingImpl;
import com.velberia.databinding.IdentityHomePopLayoutBindingImpl;
import com.velberia.databinding.IdentityLoadingLayoutBindingImpl;
import com.velberia.databinding.IdentityRateItemLayoutBindingImpl;
import com.velberia.databinding.IdentityRateItemRigthLayoutBindingImpl;
import com.velberia.databinding.IdentityResultMeanItemLayoutBindingImpl;
import com.velberia.databinding.Item1yuanBuyResultGuide1BindingImpl;
import com.velberia.databinding.ItemAiWordRecommendBindingImpl;
import com.velberia.databinding.ItemCommonCourseCardV10BindingImpl;
import com.velberia.databinding.ItemCommonListeningDownloadLittleCardV10BindingImpl;
import com.velberia.databinding.ItemCommonLittleCardV10BindingImpl;
import com.velberia.databinding.ItemCountdownBindingImpl;
import com.velberia.databinding.ItemCourseCacheAllDownloadingLayoutBindingImpl;
import com.velberia.databinding.ItemCourseHomeType11LayoutBindingImpl;
import com.velberia.databinding.ItemCourseHomeType13LayoutBindingImpl;
import com.velberia.databinding.ItemCourseLabelBindingImpl;
import com.velberia.databinding.ItemDouciFollowLayoutBindingImpl;
import com.velberia.databinding.ItemGlossaryExportBindingImpl;
import com.velberia.databinding.ItemGlossaryExportHistoryBindingImpl;
import com.velberia.databinding.ItemHighScoreListeningBindingImpl;
import com.velberia.databinding.ItemHighScoreReadingBindingImpl;
import com.velberia.databinding.ItemHistoryExamRealChildBindingImpl;
import com.velberia.databinding.ItemHistoryExamRealGroupBindingImpl;
import com.velberia.databinding.ItemIdentityDictHighScoreBindingImpl;
import com.velberia.databinding.ItemIdentityResultBigDataLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultDerivedBindingImpl;
import com.velberia.databinding.ItemIdentityResultEmptyLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultOneTextLayoutBindingImpl;
import com.velberia.databinding.ItemIdentityResultSingleSentenceBindingImpl;
import com.velberia.databinding.ItemIdentityResultXiaobaiLayoutBindingImpl;
import com.velberia.databinding.ItemIdentitySwitchBindingImpl;
import com.velberia.databinding.ItemIdentitySwitchDividerBindingImpl;
import com.velberia.databinding.ItemLongmanChildTagBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxCollexaBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxErrorboxErrorBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxErrorboxSecheadingBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxHeadingBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxSectionCollocateCollocBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxSectionSecheadingBindingImpl;
import com.velberia.databinding.ItemLongmanColloboxTitleBindingImpl;
import com.velberia.databinding.ItemLongmanF2nBindingImpl;
import com.velberia.databinding.ItemLongmanF2nExample1BindingImpl;
import com.velberia.databinding.ItemLongmanF2nParentBindingImpl;
import com.velberia.databinding.ItemLongmanFreqBindingImpl;
import com.velberia.databinding.ItemLongmanHeadInfoBindingImpl;
import com.velberia.databinding.ItemLongmanLinkGroupBindingImpl;
import com.velberia.databinding.ItemLongmanLinkItemBindingImpl;
import com.velberia.databinding.ItemLongmanSymbolBindingImpl;
import com.velberia.databinding.ItemLongmanThesBoxBindingImpl;
import com.velberia.databinding.ItemLongmanThesSectionBindingImpl;
import com.velberia.databinding.ItemLongmanUsageBoxBindingImpl;
import com.velberia.databinding.ItemMainEditHomeListCardLayoutBindingImpl;
import com.velberia.databinding.ItemMainEditHomeListDouLayoutBindingImpl;
import com.velberia.databinding.ItemMainIndexApplicationEachItemBindingImpl;
import com.velberia.databinding.ItemMainIndexNoMoreFooterBindingImpl;
import com.velberia.databinding.ItemMainIndexSingleImgLayoutBindingImpl;
import com.velberia.databinding.ItemMainIndexSingleImgV11LayoutBindingImpl;
import com.velberia.databinding.ItemMainIndexTopTitleBottomImgLayoutBindingImpl;
import com.velberia.databinding.ItemMainIndexVoaBindingImpl;
import com.velberia.databinding.ItemMainOnlyImgLayoutBindingImpl;
import com.velberia.databinding.ItemMainPageBigPicAdBindingImpl;
import com.velberia.databinding.ItemMainPageContentInfoBindingImpl;
import com.velberia.databinding.ItemMainPageFeedbackBindingImpl;
import com.velberia.databinding.ItemMainPageFirstOperationalBindingImpl;
import com.velberia.databinding.ItemMainPageFooterBindingImpl;
import com.velberia.databinding.ItemMainPageInputEditV11BindingImpl;
import com.velberia.databinding.ItemMainPageOperationBindingImpl;
import com.velberia.databinding.ItemMainPageRealAdBindingImpl;
import com.velberia.databinding.ItemMainPageRealAdForIdentityBindingImpl;
import com.velberia.databinding.ItemMainPageRealBigImageAdBindingImpl;
import com.velberia.databinding.ItemMainPageRealCourseBindingImpl;
import com.velberia.databinding.ItemMainPageRealFullScreenAdBindingImpl;
import com.velberia.databinding.ItemMainPageRealListeningBindingImpl;
import com.velberia.databinding.ItemMainPageRealNormalBindingImpl;
import com.velberia.databinding.ItemMainPageRealOperationBindingImpl;
import com.velberia.databinding.ItemMainPageRealReadingBindingImpl;
import com.velberia.databinding.ItemMainPageRealReadingOperationBindingImpl;
import com.velberia.databinding.ItemMainPageRealRecentLearningBindingImpl;
import com.velberia.databinding.ItemMainPageRealSpeakingBindingImpl;
import com.velberia.databinding.ItemMainPageRealSuperbBigImageAdBindingImpl;
import com.velberia.databinding.ItemMainPageRealSwitchTabBindingImpl;
import com.velberia.databinding.ItemMainPageRealThreePicAdBindingImpl;
import com.velberia.databinding.ItemMainPageRealWheelsBindingImpl;
import com.velberia.databinding.ItemMainPageRecentLearningBindingImpl;
import com.velberia.databinding.ItemMainPageRelatedMeContainerBindingImpl;
import com.velberia.databinding.ItemMainPageSpecialPracticeBindingImpl;
import com.velberia.databinding.ItemMainPageSpecialPracticeParentBindingImpl;
import com.velberia.databinding.ItemMainPageThreePicAdBindingImpl;
import com.velberia.databinding.ItemMainPageTikTokBindingImpl;
import com.velberia.databinding.ItemMainPageTikTokContentBindingImpl;
import com.velberia.databinding.ItemMainPageTitleBindingImpl;
import com.velberia.databinding.ItemMainPageViewMoreBindingImpl;
import com.velberia.databinding.ItemMainPageWheelsBindingImpl;
import com.velberia.databinding.ItemMainPageWheelsItemBindingImpl;
import com.velberia.databinding.ItemMainPageWhiteSwitchHolderBindingImpl;
import com.velberia.databinding.ItemMainSamllImgLayoutBindingImpl;
import com.velberia.databinding.ItemMainSimpleBindingImpl;
import com.velberia.databinding.ItemMainSmallImgItemLayoutBindingImpl;
import com.velberia.databinding.ItemNewCeContentBindingImpl;
import com.velberia.databinding.ItemNewCeContentExplainBindingImpl;
import com.velberia.databinding.ItemNewCeTagBindingImpl;
import com.velberia.databinding.ItemNewDetailReadSourceBindingImpl;
import com.velberia.databinding.ItemNewDetailTextBindingImpl;
import com.velberia.databinding.ItemNewDetailTitleBindingImpl;
import com.velberia.databinding.ItemNewDetailVideoBindingImpl;
import com.velberia.databinding.ItemNewTranslateResultAiLayoutBindingImpl;
import com.velberia.databinding.ItemNewTranslateResultBijiLayoutBindingImpl;
import com.velberia.databinding.ItemOralExamTypeNormalLayoutBindingImpl;
import com.velberia.databinding.ItemOralExamTypeTitleLayoutBindingImpl;
import com.velberia.databinding.ItemOralGoalLayoutBindingImpl;
import com.velberia.databinding.ItemOralVerbalTricksAddLayoutBindingImpl;
import com.velberia.databinding.ItemOralVerbalTricksDoneLayoutBindingImpl;
import com.velberia.databinding.ItemPersonInfoDownloadRecordLayoutBindingImpl;
import com.velberia.databinding.ItemPracticalExampleDetailExpandBindingImpl;
import com.velberia.databinding.ItemPracticalExampleDetailFooterBindingImpl;
import com.velberia.databinding.ItemPracticalExampleDetailNormalBindingImpl;
import com.velberia.databinding.ItemPracticalExamplesListBindingImpl;
import com.velberia.databinding.ItemPracticalHeaderLayoutBindingImpl;
import com.velberia.databinding.ItemPracticalItemLayoutBindingImpl;
import com.velberia.databinding.ItemReadingWordSymbolBindingImpl;
import com.velberia.databinding.ItemReadingWordSymbolVideoBindingImpl;
import com.velberia.databinding.ItemRealMainPageTitleBindingImpl;
import com.velberia.databinding.ItemRealSpecialListeningTitleBindingImpl;
import com.velberia.databinding.ItemResultIdentityDoubleLineBindingImpl;
import com.velberia.databinding.ItemSentenceCollectBindingImpl;
import com.velberia.databinding.ItemSimpleTryImageViewBindingImpl;
import com.velberia.databinding.ItemSimpleTryTitleBindingImpl;
import com.velberia.databinding.ItemSpecialListeningDailyBindingImpl;
import com.velberia.databinding.ItemSpecialListeningExamRealChildBindingImpl;
import com.velberia.databinding.ItemTikAuthorNoMoreListBindingImpl;
import com.velberia.databinding.ItemTransLsitEnBindingImpl;
import com.velberia.databinding.ItemTransSimpleChBindingImpl;
import com.velberia.databinding.ItemTransSimpleEnBindingImpl;
import com.velberia.databinding.ItemTranslateHistoryListLayoutBindingImpl;
import com.velberia.databinding.ItemVideoFollowContentBindingImpl;
import com.velberia.databinding.ItemWordNoteListBindingImpl;
import com.velberia.databinding.ItemWpsDownloadingCourseBindingImpl;
import com.velberia.databinding.ItemWpsMyCourseBindingImpl;
import com.velberia.databinding.ItemZhuanlanAdBindingImpl;
import com.velberia.databinding.LangShiyiColloexaExampleItemBindingImpl;
import com.velberia.databinding.LangShiyiExampleItemBindingImpl;
import com.velberia.databinding.LangShiyiGramboxLayoutBindingImpl;
import com.velberia.databinding.LangShiyiHintLayoutBindingImpl;
import com.velberia.databinding.LangShiyiNamedGramFirstItemBindingImpl;
import com.velberia.databinding.LangShiyiSynLayoutBindingImpl;
import com.velberia.databinding.LangSubShiyiGramItemBindingImpl;
import com.velberia.databinding.LayoutAddGlossaryModeBindingImpl;
import com.velberia.databinding.LayoutDailyShareBindingImpl;
import com.velberia.databinding.LayoutDailyShareEachViewBindingImpl;
import com.velberia.databinding.LayoutDailyV11BindingImpl;
import com.velberia.databinding.LayoutFillInTheBlanksBindingImpl;
import com.velberia.databinding.LayoutGuidePage1BindingImpl;
import com.velberia.databinding.LayoutItemEntryShareContentBindingImpl;
import com.velberia.databinding.LayoutLiveExoPlayerViewBindingImpl;
import com.velberia.databinding.LayoutLiveMediaControllerBindingImpl;
import com.velberia.databinding.LayoutLivePlayerViewBindingImpl;
import com.velberia.databinding.LayoutMainFloatingBannerAndAdBindingImpl;
import com.velberia.databinding.LayoutMainIndexTabsV11BindingImpl;
import com.velberia.databinding.LayoutMainSimpleMeanBindingImpl;
import com.velberia.databinding.LayoutMyPracticeDetailBindingImpl;
import com.velberia.databinding.LayoutNewCeBaseBindingImpl;
import com.velberia.databinding.LayoutNewTranslateResultHistorySiBindingImpl;
import com.velberia.databinding.LayoutPlaybackMediaControllerBindingImpl;
import com.velberia.databinding.LayoutPracticalExamplesDetailTitleBindingImpl;
import com.velberia.databinding.LayoutShareChannelBindingImpl;
import com.velberia.databinding.LayoutTodayLearnFragmentBindingImpl;
import com.velberia.databinding.LayoutWriteV11BindingImpl;
import com.velberia.databinding.ListenDownloadItemGroupLayoutBindingImpl;
import com.velberia.databinding.LoginExpiredDialogLayoutBindingImpl;
import com.velberia.databinding.MainLiveCardViewBindingImpl;
import com.velberia.databinding.MainLiveCardViewItemBindingImpl;
import com.velberia.databinding.MyActivityLayoutBindingImpl;
import com.velberia.databinding.NewDialogChooseTouxiangBindingImpl;
import com.velberia.databinding.NewIdentityPopwindowItemBindingImpl;
import com.velberia.databinding.NewLijuLayoutBindingImpl;
import com.velberia.databinding.NewStartLayoutBindingImpl;
import com.velberia.databinding.NewTranslateLjItemBindingImpl;
import com.velberia.databinding.NewWordListItemBindingImpl;
import com.velberia.databinding.NewWordPlanListFragmentItmeBindingImpl;
import com.velberia.databinding.OralRecordViewLayoutBindingImpl;
import com.velberia.databinding.PermissionNoticeDialogLayoutBindingImpl;
import com.velberia.databinding.PopGlossarySettingsItemLayoutBindingImpl;
import com.velberia.databinding.PopTranslateSettingBindingImpl;
import com.velberia.databinding.PopwindowNewDetailMoreBindingImpl;
import com.velberia.databinding.PopwindowNoteSettingBindingImpl;
import com.velberia.databinding.PopwindowSentenceCollectOrderBindingImpl;
import com.velberia.databinding.ReadListItemBindingImpl;
import com.velberia.databinding.ReciteGlossarySettingPopLayoutBindingImpl;
import com.velberia.databinding.ResultOxfordLayoutBindingImpl;
import com.velberia.databinding.SituationalDialoguesResultActivityV11BindingImpl;
import com.velberia.databinding.SpecialReciteExamLayoutBindingImpl;
import com.velberia.databinding.TopicAssistantItemLayoutBindingImpl;
import com.velberia.databinding.TopicAssistantLayoutBindingImpl;
import com.velberia.databinding.TranslateErrorWordLayoutBindingImpl;
import com.velberia.databinding.TranslateExchangeLayoutBindingImpl;
import com.velberia.databinding.ZhuanlanAvatarItemBindingImpl;
import com.velberia.databinding.ZhuanlanFragmentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's own layouts, tag strings and binding variable names to their binding classes and
 * ids. Layouts of the modules are answered by the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACCOUTMANAGEMENTLAYOUT = 1;

  private static final int LAYOUT_ACTIVITY1YUANBUYRESULT = 2;

  private static final int LAYOUT_ACTIVITYADDGLOSSARYEDIT = 3;

  private static final int LAYOUT_ACTIVITYADDGLOSSARYLIST = 4;

  private static final int LAYOUT_ACTIVITYAIPOLISHTRANS = 5;

  private static final int LAYOUT_ACTIVITYBBCLIST = 6;

  private static final int LAYOUT_ACTIVITYBUYSUCCESSV10 = 7;

  private static final int LAYOUT_ACTIVITYCATEGORYCOURSE = 8;

  private static final int LAYOUT_ACTIVITYCOURSEDOWNLOADINGLAYOUT = 9;

  private static final int LAYOUT_ACTIVITYDAILYSENTENCESHARE = 10;

  private static final int LAYOUT_ACTIVITYDOWNLOAD = 11;

  private static final int LAYOUT_ACTIVITYGLOSSARYBROWSER = 12;

  private static final int LAYOUT_ACTIVITYGLOSSARYEXPORTHISTORY = 13;

  private static final int LAYOUT_ACTIVITYGLOSSARYEXPORTSETTING = 14;

  private static final int LAYOUT_ACTIVITYHISTORTYEXAMREAL = 15;

  private static final int LAYOUT_ACTIVITYHOMELISTEDITLAYOUT = 16;

  private static final int LAYOUT_ACTIVITYHOMELISTENINGV10 = 17;

  private static final int LAYOUT_ACTIVITYIDENTITYDICTSHARE = 18;

  private static final int LAYOUT_ACTIVITYLISTENINGSHARE = 19;

  private static final int LAYOUT_ACTIVITYLOGOUTACCOUNT = 20;

  private static final int LAYOUT_ACTIVITYMAIN4 = 21;

  private static final int LAYOUT_ACTIVITYMAINIDENTITYSWITCH = 22;

  private static final int LAYOUT_ACTIVITYMAINIDENTITYSWITCHDETAIL = 23;

  private static final int LAYOUT_ACTIVITYMAINPRACTICE = 24;

  private static final int LAYOUT_ACTIVITYMAINSIMPLE = 25;

  private static final int LAYOUT_ACTIVITYMAINV11 = 26;

  private static final int LAYOUT_ACTIVITYMYCOURSESEARCH = 27;

  private static final int LAYOUT_ACTIVITYMYCOURSESEARCHRESULT = 28;

  private static final int LAYOUT_ACTIVITYMYEXCHANGE = 29;

  private static final int LAYOUT_ACTIVITYMYEXCHANGELISTLAYOUT = 30;

  private static final int LAYOUT_ACTIVITYMYSUBSCRIPTIONLAYOUT = 31;

  private static final int LAYOUT_ACTIVITYNOVELPACKAGE = 32;

  private static final int LAYOUT_ACTIVITYPERMISSIONMANAGEMENT = 33;

  private static final int LAYOUT_ACTIVITYPERSONINFODOWNLOADRECORD = 34;

  private static final int LAYOUT_ACTIVITYPERSONALINFODOWNLOAD = 35;

  private static final int LAYOUT_ACTIVITYPRACTICALEXAMPLES = 36;

  private static final int LAYOUT_ACTIVITYPRACTICALEXAMPLESDETAIL = 37;

  private static final int LAYOUT_ACTIVITYPUSHSETTING = 38;

  private static final int LAYOUT_ACTIVITYRECITECALENDAR = 39;

  private static final int LAYOUT_ACTIVITYRECITESETTINGLAYOUT = 40;

  private static final int LAYOUT_ACTIVITYSENTENCECOLLECT = 41;

  private static final int LAYOUT_ACTIVITYSETTING = 42;

  private static final int LAYOUT_ACTIVITYSIMPLETRYVIEWALL = 43;

  private static final int LAYOUT_ACTIVITYSPECIALHIGHSCORE = 44;

  private static final int LAYOUT_ACTIVITYSPECIALLISTENINGV10 = 45;

  private static final int LAYOUT_ACTIVITYSPECIALRECITEWORDLAYOUT = 46;

  private static final int LAYOUT_ACTIVITYSPLASHLAYOUT = 47;

  private static final int LAYOUT_ACTIVITYTIKCONCERNLIST = 48;

  private static final int LAYOUT_ACTIVITYTRANSLATEV11 = 49;

  private static final int LAYOUT_ACTIVITYUSERCENTERV11 = 50;

  private static final int LAYOUT_ACTIVITYVIEWDRAWINGDISPLAY = 51;

  private static final int LAYOUT_ACTIVITYWORDRESULTREADING = 52;

  private static final int LAYOUT_ACTIVITYWPSCOURSEDOWNLOADOPERATION = 53;

  private static final int LAYOUT_ACTIVITYWPSMYCOURSE = 54;

  private static final int LAYOUT_ACTIVITYZHUANLANAUTHORLAYOUT = 55;

  private static final int LAYOUT_AIPARSEDETAILLAYOUT = 56;

  private static final int LAYOUT_AUTHORITYDICTLAYOUT = 57;

  private static final int LAYOUT_BIJILAYOUT = 58;

  private static final int LAYOUT_BINDINFOITEMLAYOUT = 59;

  private static final int LAYOUT_COLLECTACTIVITYLAYOUT = 60;

  private static final int LAYOUT_COLUMNISTLAYOUT = 61;

  private static final int LAYOUT_COMMONAUDIOPLAYERV10 = 62;

  private static final int LAYOUT_CONFIRMABLESTYLEDIALOGLAYOUT = 63;

  private static final int LAYOUT_COPYSDFILELOADINGLAYOUT = 64;

  private static final int LAYOUT_CZDPLAYOUTCONTENTNET = 65;

  private static final int LAYOUT_CZDPLIJUCONTENTOFFLINE = 66;

  private static final int LAYOUT_DAILYFOLLOWRESULTACTIVITYV11 = 67;

  private static final int LAYOUT_DAILYTODAYCONTENTITEM3ITEM = 68;

  private static final int LAYOUT_DAILYTODAYCONTENTITEM4ITEM = 69;

  private static final int LAYOUT_DAILYWRITELABEL = 70;

  private static final int LAYOUT_DIALOG2BUTTONCOMMON = 71;

  private static final int LAYOUT_DIALOGBINDTHIRDLOGINLAYOUT = 72;

  private static final int LAYOUT_DIALOGCAMERASELECTLANGUAGE = 73;

  private static final int LAYOUT_DIALOGCOUNTDOWN = 74;

  private static final int LAYOUT_DIALOGCOUNTDOWNCUSTOM = 75;

  private static final int LAYOUT_DIALOGCOURSEWARE = 76;

  private static final int LAYOUT_DIALOGDAILYWRITEEDITLAYOUT = 77;

  private static final int LAYOUT_DIALOGDELETEWORDCARD = 78;

  private static final int LAYOUT_DIALOGGIVEPRAISE = 79;

  private static final int LAYOUT_DIALOGGLOSSARYSYNC = 80;

  private static final int LAYOUT_DIALOGNPS = 81;

  private static final int LAYOUT_DIALOGPERSONALINFODOWNLOADLAYOUT = 82;

  private static final int LAYOUT_DIALOGSENTENCECOLLECTLISTEMPTY = 83;

  private static final int LAYOUT_DIALOGSHAREBOTTOM = 84;

  private static final int LAYOUT_DIALOGTIKTOKSHARE = 85;

  private static final int LAYOUT_DIALOGTIKUSERCENTER = 86;

  private static final int LAYOUT_DIALOGWEIXINPOP = 87;

  private static final int LAYOUT_DIALOGWORDNOTELISTEMPTY = 88;

  private static final int LAYOUT_DOWNMANAGERLAYOUT = 89;

  private static final int LAYOUT_EXAMREADINGMAINDAILYITEM = 90;

  private static final int LAYOUT_EXAMREADINGMAINTYPEITEM = 91;

  private static final int LAYOUT_FRAGMENT1YUANBUYRESULT = 92;

  private static final int LAYOUT_FRAGMENTCOURSEAUDIOPLAYLAYOUT = 93;

  private static final int LAYOUT_FRAGMENTCOURSEVIDEOPLAYLAYOUT = 94;

  private static final int LAYOUT_FRAGMENTCOURSEWEBVIEW = 95;

  private static final int LAYOUT_FRAGMENTDARKMODELSETTING = 96;

  private static final int LAYOUT_FRAGMENTDOUCIFOLLOWLAYOUT = 97;

  private static final int LAYOUT_FRAGMENTEXAMREALLAYOUT = 98;

  private static final int LAYOUT_FRAGMENTFEEDBACKSTYLESETTING = 99;

  private static final int LAYOUT_FRAGMENTGLOSSARYHISTORYLAYOUT = 100;

  private static final int LAYOUT_FRAGMENTLIJUMORE = 101;

  private static final int LAYOUT_FRAGMENTLISTENINGDOWNLOADED = 102;

  private static final int LAYOUT_FRAGMENTLONGMAN = 103;

  private static final int LAYOUT_FRAGMENTMAINCONTAINER = 104;

  private static final int LAYOUT_FRAGMENTMAINCONTENTV10 = 105;

  private static final int LAYOUT_FRAGMENTMAINPRACTICALLAYOUT = 106;

  private static final int LAYOUT_FRAGMENTMAINPRACTICEV11 = 107;

  private static final int LAYOUT_FRAGMENTMYCOURSE = 108;

  private static final int LAYOUT_FRAGMENTONEKEYLOGIN = 109;

  private static final int LAYOUT_FRAGMENTORALSITUATIONVIDEOLAYOUT = 110;

  private static final int LAYOUT_FRAGMENTORALTRAININGDETAILCHAPTERGOALLAYOUT = 111;

  private static final int LAYOUT_FRAGMENTORALVERBALTRICKSDONELAYOUT = 112;

  private static final int LAYOUT_FRAGMENTSIMPLETRYINFINITEBUY = 113;

  private static final int LAYOUT_FRAGMENTSIMPLETRYSINGLEBUY = 114;

  private static final int LAYOUT_FRAGMENTSPECIALHIGHSCORE = 115;

  private static final int LAYOUT_FRAGMENTSPECIALLISTENINGDAILY = 116;

  private static final int LAYOUT_FRAGMENTSPECIALLISTENINGV10 = 117;

  private static final int LAYOUT_FRAGMENTTICKWORDRECOMMENDLAYOUT = 118;

  private static final int LAYOUT_FRAGMENTTIKTOKFRAGMENT = 119;

  private static final int LAYOUT_FRAGMENTTOPIC = 120;

  private static final int LAYOUT_FRAGMENTUSERCENTERV11LAYOUT = 121;

  private static final int LAYOUT_FRAGMENTZHUANLANAUTHOR = 122;

  private static final int LAYOUT_HIGHSCHOOLGUIDELAYOUT = 123;

  private static final int LAYOUT_IDENTITYDICTHIGHSCOREEMPTYLAYOUT = 124;

  private static final int LAYOUT_IDENTITYDICTHIGHSCOREGDDPITEM = 125;

  private static final int LAYOUT_IDENTITYDICTHIGHSCOREZTHGITEM = 126;

  private static final int LAYOUT_IDENTITYDICTSHARE = 127;

  private static final int LAYOUT_IDENTITYHOMEPOPLAYOUT = 128;

  private static final int LAYOUT_IDENTITYLOADINGLAYOUT = 129;

  private static final int LAYOUT_IDENTITYRATEITEMLAYOUT = 130;

  private static final int LAYOUT_IDENTITYRATEITEMRIGTHLAYOUT = 131;

  private static final int LAYOUT_IDENTITYRESULTMEANITEMLAYOUT = 132;

  private static final int LAYOUT_ITEM1YUANBUYRESULTGUIDE1 = 133;

  private static final int LAYOUT_ITEMAIWORDRECOMMEND = 134;

  private static final int LAYOUT_ITEMCOMMONCOURSECARDV10 = 135;

  private static final int LAYOUT_ITEMCOMMONLISTENINGDOWNLOADLITTLECARDV10 = 136;

  private static final int LAYOUT_ITEMCOMMONLITTLECARDV10 = 137;

  private static final int LAYOUT_ITEMCOUNTDOWN = 138;

  private static final int LAYOUT_ITEMCOURSECACHEALLDOWNLOADINGLAYOUT = 139;

  private static final int LAYOUT_ITEMCOURSEHOMETYPE11LAYOUT = 140;

  private static final int LAYOUT_ITEMCOURSEHOMETYPE13LAYOUT = 141;

  private static final int LAYOUT_ITEMCOURSELABEL = 142;

  private static final int LAYOUT_ITEMDOUCIFOLLOWLAYOUT = 143;

  private static final int LAYOUT_ITEMGLOSSARYEXPORT = 144;

  private static final int LAYOUT_ITEMGLOSSARYEXPORTHISTORY = 145;

  private static final int LAYOUT_ITEMHIGHSCORELISTENING = 146;

  private static final int LAYOUT_ITEMHIGHSCOREREADING = 147;

  private static final int LAYOUT_ITEMHISTORYEXAMREALCHILD = 148;

  private static final int LAYOUT_ITEMHISTORYEXAMREALGROUP = 149;

  private static final int LAYOUT_ITEMIDENTITYDICTHIGHSCORE = 150;

  private static final int LAYOUT_ITEMIDENTITYRESULTBIGDATALAYOUT = 151;

  private static final int LAYOUT_ITEMIDENTITYRESULTDERIVED = 152;

  private static final int LAYOUT_ITEMIDENTITYRESULTEMPTYLAYOUT = 153;

  private static final int LAYOUT_ITEMIDENTITYRESULTONETEXTLAYOUT = 154;

  private static final int LAYOUT_ITEMIDENTITYRESULTSINGLESENTENCE = 155;

  private static final int LAYOUT_ITEMIDENTITYRESULTXIAOBAILAYOUT = 156;

  private static final int LAYOUT_ITEMIDENTITYSWITCH = 157;

  private static final int LAYOUT_ITEMIDENTITYSWITCHDIVIDER = 158;

  private static final int LAYOUT_ITEMLONGMANCHILDTAG = 159;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXCOLLEXA = 160;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXERRORBOXERROR = 161;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXERRORBOXSECHEADING = 162;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXHEADING = 163;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXSECTIONCOLLOCATECOLLOC = 164;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXSECTIONSECHEADING = 165;

  private static final int LAYOUT_ITEMLONGMANCOLLOBOXTITLE = 166;

  private static final int LAYOUT_ITEMLONGMANF2N = 167;

  private static final int LAYOUT_ITEMLONGMANF2NEXAMPLE1 = 168;

  private static final int LAYOUT_ITEMLONGMANF2NPARENT = 169;

  private static final int LAYOUT_ITEMLONGMANFREQ = 170;

  private static final int LAYOUT_ITEMLONGMANHEADINFO = 171;

  private static final int LAYOUT_ITEMLONGMANLINKGROUP = 172;

  private static final int LAYOUT_ITEMLONGMANLINKITEM = 173;

  private static final int LAYOUT_ITEMLONGMANSYMBOL = 174;

  private static final int LAYOUT_ITEMLONGMANTHESBOX = 175;

  private static final int LAYOUT_ITEMLONGMANTHESSECTION = 176;

  private static final int LAYOUT_ITEMLONGMANUSAGEBOX = 177;

  private static final int LAYOUT_ITEMMAINEDITHOMELISTCARDLAYOUT = 178;

  private static final int LAYOUT_ITEMMAINEDITHOMELISTDOULAYOUT = 179;

  private static final int LAYOUT_ITEMMAININDEXAPPLICATIONEACHITEM = 180;

  private static final int LAYOUT_ITEMMAININDEXNOMOREFOOTER = 181;

  private static final int LAYOUT_ITEMMAININDEXSINGLEIMGLAYOUT = 182;

  private static final int LAYOUT_ITEMMAININDEXSINGLEIMGV11LAYOUT = 183;

  private static final int LAYOUT_ITEMMAININDEXTOPTITLEBOTTOMIMGLAYOUT = 184;

  private static final int LAYOUT_ITEMMAININDEXVOA = 185;

  private static final int LAYOUT_ITEMMAINONLYIMGLAYOUT = 186;

  private static final int LAYOUT_ITEMMAINPAGEBIGPICAD = 187;

  private static final int LAYOUT_ITEMMAINPAGECONTENTINFO = 188;

  private static final int LAYOUT_ITEMMAINPAGEFEEDBACK = 189;

  private static final int LAYOUT_ITEMMAINPAGEFIRSTOPERATIONAL = 190;

  private static final int LAYOUT_ITEMMAINPAGEFOOTER = 191;

  private static final int LAYOUT_ITEMMAINPAGEINPUTEDITV11 = 192;

  private static final int LAYOUT_ITEMMAINPAGEOPERATION = 193;

  private static final int LAYOUT_ITEMMAINPAGEREALAD = 194;

  private static final int LAYOUT_ITEMMAINPAGEREALADFORIDENTITY = 195;

  private static final int LAYOUT_ITEMMAINPAGEREALBIGIMAGEAD = 196;

  private static final int LAYOUT_ITEMMAINPAGEREALCOURSE = 197;

  private static final int LAYOUT_ITEMMAINPAGEREALFULLSCREENAD = 198;

  private static final int LAYOUT_ITEMMAINPAGEREALLISTENING = 199;

  private static final int LAYOUT_ITEMMAINPAGEREALNORMAL = 200;

  private static final int LAYOUT_ITEMMAINPAGEREALOPERATION = 201;

  private static final int LAYOUT_ITEMMAINPAGEREALREADING = 202;

  private static final int LAYOUT_ITEMMAINPAGEREALREADINGOPERATION = 203;

  private static final int LAYOUT_ITEMMAINPAGEREALRECENTLEARNING = 204;

  private static final int LAYOUT_ITEMMAINPAGEREALSPEAKING = 205;

  private static final int LAYOUT_ITEMMAINPAGEREALSUPERBBIGIMAGEAD = 206;

  private static final int LAYOUT_ITEMMAINPAGEREALSWITCHTAB = 207;

  private static final int LAYOUT_ITEMMAINPAGEREALTHREEPICAD = 208;

  private static final int LAYOUT_ITEMMAINPAGEREALWHEELS = 209;

  private static final int LAYOUT_ITEMMAINPAGERECENTLEARNING = 210;

  private static final int LAYOUT_ITEMMAINPAGERELATEDMECONTAINER = 211;

  private static final int LAYOUT_ITEMMAINPAGESPECIALPRACTICE = 212;

  private static final int LAYOUT_ITEMMAINPAGESPECIALPRACTICEPARENT = 213;

  private static final int LAYOUT_ITEMMAINPAGETHREEPICAD = 214;

  private static final int LAYOUT_ITEMMAINPAGETIKTOK = 215;

  private static final int LAYOUT_ITEMMAINPAGETIKTOKCONTENT = 216;

  private static final int LAYOUT_ITEMMAINPAGETITLE = 217;

  private static final int LAYOUT_ITEMMAINPAGEVIEWMORE = 218;

  private static final int LAYOUT_ITEMMAINPAGEWHEELS = 219;

  private static final int LAYOUT_ITEMMAINPAGEWHEELSITEM = 220;

  private static final int LAYOUT_ITEMMAINPAGEWHITESWITCHHOLDER = 221;

  private static final int LAYOUT_ITEMMAINSAMLLIMGLAYOUT = 222;

  private static final int LAYOUT_ITEMMAINSIMPLE = 223;

  private static final int LAYOUT_ITEMMAINSMALLIMGITEMLAYOUT = 224;

  private static final int LAYOUT_ITEMNEWCECONTENT = 225;

  private static final int LAYOUT_ITEMNEWCECONTENTEXPLAIN = 226;

  private static final int LAYOUT_ITEMNEWCETAG = 227;

  private static final int LAYOUT_ITEMNEWDETAILREADSOURCE = 228;

  private static final int LAYOUT_ITEMNEWDETAILTEXT = 229;

  private static final int LAYOUT_ITEMNEWDETAILTITLE = 230;

  private static final int LAYOUT_ITEMNEWDETAILVIDEO = 231;

  private static final int LAYOUT_ITEMNEWTRANSLATERESULTAILAYOUT = 232;

  private static final int LAYOUT_ITEMNEWTRANSLATERESULTBIJILAYOUT = 233;

  private static final int LAYOUT_ITEMORALEXAMTYPENORMALLAYOUT = 234;

  private static final int LAYOUT_ITEMORALEXAMTYPETITLELAYOUT = 235;

  private static final int LAYOUT_ITEMORALGOALLAYOUT = 236;

  private static final int LAYOUT_ITEMORALVERBALTRICKSADDLAYOUT = 237;

  private static final int LAYOUT_ITEMORALVERBALTRICKSDONELAYOUT = 238;

  private static final int LAYOUT_ITEMPERSONINFODOWNLOADRECORDLAYOUT = 239;

  private static final int LAYOUT_ITEMPRACTICALEXAMPLEDETAILEXPAND = 240;

  private static final int LAYOUT_ITEMPRACTICALEXAMPLEDETAILFOOTER = 241;

  private static final int LAYOUT_ITEMPRACTICALEXAMPLEDETAILNORMAL = 242;

  private static final int LAYOUT_ITEMPRACTICALEXAMPLESLIST = 243;

  private static final int LAYOUT_ITEMPRACTICALHEADERLAYOUT = 244;

  private static final int LAYOUT_ITEMPRACTICALITEMLAYOUT = 245;

  private static final int LAYOUT_ITEMREADINGWORDSYMBOL = 246;

  private static final int LAYOUT_ITEMREADINGWORDSYMBOLVIDEO = 247;

  private static final int LAYOUT_ITEMREALMAINPAGETITLE = 248;

  private static final int LAYOUT_ITEMREALSPECIALLISTENINGTITLE = 249;

  private static final int LAYOUT_ITEMRESULTIDENTITYDOUBLELINE = 250;

  private static final int LAYOUT_ITEMSENTENCECOLLECT = 251;

  private static final int LAYOUT_ITEMSIMPLETRYIMAGEVIEW = 252;

  private static final int LAYOUT_ITEMSIMPLETRYTITLE = 253;

  private static final int LAYOUT_ITEMSPECIALLISTENINGDAILY = 254;

  private static final int LAYOUT_ITEMSPECIALLISTENINGEXAMREALCHILD = 255;

  private static final int LAYOUT_ITEMTIKAUTHORNOMORELIST = 256;

  private static final int LAYOUT_ITEMTRANSLSITEN = 257;

  private static final int LAYOUT_ITEMTRANSSIMPLECH = 258;

  private static final int LAYOUT_ITEMTRANSSIMPLEEN = 259;

  private static final int LAYOUT_ITEMTRANSLATEHISTORYLISTLAYOUT = 260;

  private static final int LAYOUT_ITEMVIDEOFOLLOWCONTENT = 261;

  private static final int LAYOUT_ITEMWORDNOTELIST = 262;

  private static final int LAYOUT_ITEMWPSDOWNLOADINGCOURSE = 263;

  private static final int LAYOUT_ITEMWPSMYCOURSE = 264;

  private static final int LAYOUT_ITEMZHUANLANAD = 265;

  private static final int LAYOUT_LANGSHIYICOLLOEXAEXAMPLEITEM = 266;

  private static final int LAYOUT_LANGSHIYIEXAMPLEITEM = 267;

  private static final int LAYOUT_LANGSHIYIGRAMBOXLAYOUT = 268;

  private static final int LAYOUT_LANGSHIYIHINTLAYOUT = 269;

  private static final int LAYOUT_LANGSHIYINAMEDGRAMFIRSTITEM = 270;

  private static final int LAYOUT_LANGSHIYISYNLAYOUT = 271;

  private static final int LAYOUT_LANGSUBSHIYIGRAMITEM = 272;

  private static final int LAYOUT_LAYOUTADDGLOSSARYMODE = 273;

  private static final int LAYOUT_LAYOUTDAILYSHARE = 274;

  private static final int LAYOUT_LAYOUTDAILYSHAREEACHVIEW = 275;

  private static final int LAYOUT_LAYOUTDAILYV11 = 276;

  private static final int LAYOUT_LAYOUTFILLINTHEBLANKS = 277;

  private static final int LAYOUT_LAYOUTGUIDEPAGE1 = 278;

  private static final int LAYOUT_LAYOUTITEMENTRYSHARECONTENT = 279;

  private static final int LAYOUT_LAYOUTLIVEEXOPLAYERVIEW = 280;

  private static final int LAYOUT_LAYOUTLIVEMEDIACONTROLLER = 281;

  private static final int LAYOUT_LAYOUTLIVEPLAYERVIEW = 282;

  private static final int LAYOUT_LAYOUTMAINFLOATINGBANNERANDAD = 283;

  private static final int LAYOUT_LAYOUTMAININDEXTABSV11 = 284;

  private static final int LAYOUT_LAYOUTMAINSIMPLEMEAN = 285;

  private static final int LAYOUT_LAYOUTMYPRACTICEDETAIL = 286;

  private static final int LAYOUT_LAYOUTNEWCEBASE = 287;

  private static final int LAYOUT_LAYOUTNEWTRANSLATERESULTHISTORYSI = 288;

  private static final int LAYOUT_LAYOUTPLAYBACKMEDIACONTROLLER = 289;

  private static final int LAYOUT_LAYOUTPRACTICALEXAMPLESDETAILTITLE = 290;

  private static final int LAYOUT_LAYOUTSHARECHANNEL = 291;

  private static final int LAYOUT_LAYOUTTODAYLEARNFRAGMENT = 292;

  private static final int LAYOUT_LAYOUTWRITEV11 = 293;

  private static final int LAYOUT_LISTENDOWNLOADITEMGROUPLAYOUT = 294;

  private static final int LAYOUT_LOGINEXPIREDDIALOGLAYOUT = 295;

  private static final int LAYOUT_MAINLIVECARDVIEW = 296;

  private static final int LAYOUT_MAINLIVECARDVIEWITEM = 297;

  private static final int LAYOUT_MYACTIVITYLAYOUT = 298;

  private static final int LAYOUT_NEWDIALOGCHOOSETOUXIANG = 299;

  private static final int LAYOUT_NEWIDENTITYPOPWINDOWITEM = 300;

  private static final int LAYOUT_NEWLIJULAYOUT = 301;

  private static final int LAYOUT_NEWSTARTLAYOUT = 302;

  private static final int LAYOUT_NEWTRANSLATELJITEM = 303;

  private static final int LAYOUT_NEWWORDLISTITEM = 304;

  private static final int LAYOUT_NEWWORDPLANLISTFRAGMENTITME = 305;

  private static final int LAYOUT_ORALRECORDVIEWLAYOUT = 306;

  private static final int LAYOUT_PERMISSIONNOTICEDIALOGLAYOUT = 307;

  private static final int LAYOUT_POPGLOSSARYSETTINGSITEMLAYOUT = 308;

  private static final int LAYOUT_POPTRANSLATESETTING = 309;

  private static final int LAYOUT_POPWINDOWNEWDETAILMORE = 310;

  private static final int LAYOUT_POPWINDOWNOTESETTING = 311;

  private static final int LAYOUT_POPWINDOWSENTENCECOLLECTORDER = 312;

  private static final int LAYOUT_READLISTITEM = 313;

  private static final int LAYOUT_RECITEGLOSSARYSETTINGPOPLAYOUT = 314;

  private static final int LAYOUT_RESULTOXFORDLAYOUT = 315;

  private static final int LAYOUT_SITUATIONALDIALOGUESRESULTACTIVITYV11 = 316;

  private static final int LAYOUT_SPECIALRECITEEXAMLAYOUT = 317;

  private static final int LAYOUT_TOPICASSISTANTITEMLAYOUT = 318;

  private static final int LAYOUT_TOPICASSISTANTLAYOUT = 319;

  private static final int LAYOUT_TRANSLATEERRORWORDLAYOUT = 320;

  private static final int LAYOUT_TRANSLATEEXCHANGELAYOUT = 321;

  private static final int LAYOUT_ZHUANLANAVATARITEM = 322;

  private static final int LAYOUT_ZHUANLANFRAGMENTLAYOUT = 323;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(323);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accout_management_layout, LAYOUT_ACCOUTMANAGEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_1yuan_buy_result, LAYOUT_ACTIVITY1YUANBUYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_glossary_edit, LAYOUT_ACTIVITYADDGLOSSARYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_glossary_list, LAYOUT_ACTIVITYADDGLOSSARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_polish_trans, LAYOUT_ACTIVITYAIPOLISHTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bbc_list, LAYOUT_ACTIVITYBBCLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_success_v10, LAYOUT_ACTIVITYBUYSUCCESSV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_course, LAYOUT_ACTIVITYCATEGORYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_downloading_layout, LAYOUT_ACTIVITYCOURSEDOWNLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_sentence_share, LAYOUT_ACTIVITYDAILYSENTENCESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_glossary_browser, LAYOUT_ACTIVITYGLOSSARYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_glossary_export_history, LAYOUT_ACTIVITYGLOSSARYEXPORTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_glossary_export_setting, LAYOUT_ACTIVITYGLOSSARYEXPORTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_historty_exam_real, LAYOUT_ACTIVITYHISTORTYEXAMREAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_list_edit_layout, LAYOUT_ACTIVITYHOMELISTEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_listening_v10, LAYOUT_ACTIVITYHOMELISTENINGV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identity_dict_share, LAYOUT_ACTIVITYIDENTITYDICTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_listening_share, LAYOUT_ACTIVITYLISTENINGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_account, LAYOUT_ACTIVITYLOGOUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main4, LAYOUT_ACTIVITYMAIN4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_identity_switch, LAYOUT_ACTIVITYMAINIDENTITYSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_identity_switch_detail, LAYOUT_ACTIVITYMAINIDENTITYSWITCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_practice, LAYOUT_ACTIVITYMAINPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_simple, LAYOUT_ACTIVITYMAINSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_v11, LAYOUT_ACTIVITYMAINV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_course_search, LAYOUT_ACTIVITYMYCOURSESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_course_search_result, LAYOUT_ACTIVITYMYCOURSESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_exchange, LAYOUT_ACTIVITYMYEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_exchange_list_layout, LAYOUT_ACTIVITYMYEXCHANGELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mysubscription_layout, LAYOUT_ACTIVITYMYSUBSCRIPTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_novel_package, LAYOUT_ACTIVITYNOVELPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_management, LAYOUT_ACTIVITYPERMISSIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_info_download_record, LAYOUT_ACTIVITYPERSONINFODOWNLOADRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info_download, LAYOUT_ACTIVITYPERSONALINFODOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_practical_examples, LAYOUT_ACTIVITYPRACTICALEXAMPLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_practical_examples_detail, LAYOUT_ACTIVITYPRACTICALEXAMPLESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_setting, LAYOUT_ACTIVITYPUSHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recite_calendar, LAYOUT_ACTIVITYRECITECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recite_setting_layout, LAYOUT_ACTIVITYRECITESETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sentence_collect, LAYOUT_ACTIVITYSENTENCECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_try_view_all, LAYOUT_ACTIVITYSIMPLETRYVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_high_score, LAYOUT_ACTIVITYSPECIALHIGHSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_listening_v10, LAYOUT_ACTIVITYSPECIALLISTENINGV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_recite_word_layout, LAYOUT_ACTIVITYSPECIALRECITEWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_layout, LAYOUT_ACTIVITYSPLASHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tik_concern_list, LAYOUT_ACTIVITYTIKCONCERNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_translate_v11, LAYOUT_ACTIVITYTRANSLATEV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center_v11, LAYOUT_ACTIVITYUSERCENTERV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_drawing_display, LAYOUT_ACTIVITYVIEWDRAWINGDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_result_reading, LAYOUT_ACTIVITYWORDRESULTREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wps_course_download_operation, LAYOUT_ACTIVITYWPSCOURSEDOWNLOADOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wps_my_course, LAYOUT_ACTIVITYWPSMYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhuanlan_author_layout, LAYOUT_ACTIVITYZHUANLANAUTHORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai_parse_detail_layout, LAYOUT_AIPARSEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authority_dict_layout, LAYOUT_AUTHORITYDICTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ha, LAYOUT_BIJILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_info_item_layout, LAYOUT_BINDINFOITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collect_activity_layout, LAYOUT_COLLECTACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.columnist_layout, LAYOUT_COLUMNISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_audio_player_v10, LAYOUT_COMMONAUDIOPLAYERV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirmable_style_dialog_layout, LAYOUT_CONFIRMABLESTYLEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.copy_sd_file_loading_layout, LAYOUT_COPYSDFILELOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.czdp_layout_content_net, LAYOUT_CZDPLAYOUTCONTENTNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.czdp_liju_content_offline, LAYOUT_CZDPLIJUCONTENTOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_follow_result_activity_v11, LAYOUT_DAILYFOLLOWRESULTACTIVITYV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_today_content_item3_item, LAYOUT_DAILYTODAYCONTENTITEM3ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_today_content_item4_item, LAYOUT_DAILYTODAYCONTENTITEM4ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_write_label, LAYOUT_DAILYWRITELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_2_button_common, LAYOUT_DIALOG2BUTTONCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bind_third_login_layout, LAYOUT_DIALOGBINDTHIRDLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camera_select_language, LAYOUT_DIALOGCAMERASELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_countdown, LAYOUT_DIALOGCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_countdown_custom, LAYOUT_DIALOGCOUNTDOWNCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_course_ware, LAYOUT_DIALOGCOURSEWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_daily_write_edit_layout, LAYOUT_DIALOGDAILYWRITEEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_word_card, LAYOUT_DIALOGDELETEWORDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_give_praise, LAYOUT_DIALOGGIVEPRAISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_glossary_sync, LAYOUT_DIALOGGLOSSARYSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nps, LAYOUT_DIALOGNPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_personal_info_download_layout, LAYOUT_DIALOGPERSONALINFODOWNLOADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qx, LAYOUT_DIALOGSENTENCECOLLECTLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_bottom, LAYOUT_DIALOGSHAREBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_tok_share, LAYOUT_DIALOGTIKTOKSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tik_user_center, LAYOUT_DIALOGTIKUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_weixin_pop, LAYOUT_DIALOGWEIXINPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rb, LAYOUT_DIALOGWORDNOTELISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.down_manager_layout, LAYOUT_DOWNMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_reading_main_daily_item, LAYOUT_EXAMREADINGMAINDAILYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_reading_main_type_item, LAYOUT_EXAMREADINGMAINTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_1yuan_buy_result, LAYOUT_FRAGMENT1YUANBUYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_audio_play_layout, LAYOUT_FRAGMENTCOURSEAUDIOPLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_video_play_layout, LAYOUT_FRAGMENTCOURSEVIDEOPLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_webview, LAYOUT_FRAGMENTCOURSEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dark_model_setting, LAYOUT_FRAGMENTDARKMODELSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_douci_follow_layout, LAYOUT_FRAGMENTDOUCIFOLLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_real_layout, LAYOUT_FRAGMENTEXAMREALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_back_style_setting, LAYOUT_FRAGMENTFEEDBACKSTYLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_glossary_history_layout, LAYOUT_FRAGMENTGLOSSARYHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_liju_more, LAYOUT_FRAGMENTLIJUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_listening_downloaded, LAYOUT_FRAGMENTLISTENINGDOWNLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_longman, LAYOUT_FRAGMENTLONGMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_container, LAYOUT_FRAGMENTMAINCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_content_v10, LAYOUT_FRAGMENTMAINCONTENTV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_practical_layout, LAYOUT_FRAGMENTMAINPRACTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_practice_v11, LAYOUT_FRAGMENTMAINPRACTICEV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_course, LAYOUT_FRAGMENTMYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_key_login, LAYOUT_FRAGMENTONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oral_situation_video_layout, LAYOUT_FRAGMENTORALSITUATIONVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oral_training_detail_chapter_goal_layout, LAYOUT_FRAGMENTORALTRAININGDETAILCHAPTERGOALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oral_verbal_tricks_done_layout, LAYOUT_FRAGMENTORALVERBALTRICKSDONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple_try_infinite_buy, LAYOUT_FRAGMENTSIMPLETRYINFINITEBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple_try_single_buy, LAYOUT_FRAGMENTSIMPLETRYSINGLEBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_high_score, LAYOUT_FRAGMENTSPECIALHIGHSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_listening_daily, LAYOUT_FRAGMENTSPECIALLISTENINGDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_listening_v10, LAYOUT_FRAGMENTSPECIALLISTENINGV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tick_word_recommend_layout, LAYOUT_FRAGMENTTICKWORDRECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tik_tok_fragment, LAYOUT_FRAGMENTTIKTOKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic, LAYOUT_FRAGMENTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_center_v11_layout, LAYOUT_FRAGMENTUSERCENTERV11LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zhuanlan_author, LAYOUT_FRAGMENTZHUANLANAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.high_school_guide_layout, LAYOUT_HIGHSCHOOLGUIDELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_dict_high_score_empty_layout, LAYOUT_IDENTITYDICTHIGHSCOREEMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_dict_high_score_gddp_item, LAYOUT_IDENTITYDICTHIGHSCOREGDDPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_dict_high_score_zthg_item, LAYOUT_IDENTITYDICTHIGHSCOREZTHGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_dict_share, LAYOUT_IDENTITYDICTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_home_pop_layout, LAYOUT_IDENTITYHOMEPOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_loading_layout, LAYOUT_IDENTITYLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_rate_item_layout, LAYOUT_IDENTITYRATEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_rate_item_rigth_layout, LAYOUT_IDENTITYRATEITEMRIGTHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_result_mean_item_layout, LAYOUT_IDENTITYRESULTMEANITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_1yuan_buy_result_guide_1, LAYOUT_ITEM1YUANBUYRESULTGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_word_recommend, LAYOUT_ITEMAIWORDRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_course_card_v10, LAYOUT_ITEMCOMMONCOURSECARDV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_listening_download_little_card_v10, LAYOUT_ITEMCOMMONLISTENINGDOWNLOADLITTLECARDV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_little_card_v10, LAYOUT_ITEMCOMMONLITTLECARDV10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_countdown, LAYOUT_ITEMCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_cache_all_downloading_layout, LAYOUT_ITEMCOURSECACHEALLDOWNLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_type11_layout, LAYOUT_ITEMCOURSEHOMETYPE11LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_home_type13_layout, LAYOUT_ITEMCOURSEHOMETYPE13LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_label, LAYOUT_ITEMCOURSELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_douci_follow_layout, LAYOUT_ITEMDOUCIFOLLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_glossary_export, LAYOUT_ITEMGLOSSARYEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_glossary_export_history, LAYOUT_ITEMGLOSSARYEXPORTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_high_score_listening, LAYOUT_ITEMHIGHSCORELISTENING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_high_score_reading, LAYOUT_ITEMHIGHSCOREREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_exam_real_child, LAYOUT_ITEMHISTORYEXAMREALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_exam_real_group, LAYOUT_ITEMHISTORYEXAMREALGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_dict_high_score, LAYOUT_ITEMIDENTITYDICTHIGHSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_result_big_data_layout, LAYOUT_ITEMIDENTITYRESULTBIGDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_result_derived, LAYOUT_ITEMIDENTITYRESULTDERIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_result_empty_layout, LAYOUT_ITEMIDENTITYRESULTEMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_result_one_text_layout, LAYOUT_ITEMIDENTITYRESULTONETEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_result_single_sentence, LAYOUT_ITEMIDENTITYRESULTSINGLESENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_result_xiaobai_layout, LAYOUT_ITEMIDENTITYRESULTXIAOBAILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_switch, LAYOUT_ITEMIDENTITYSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_identity_switch_divider, LAYOUT_ITEMIDENTITYSWITCHDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_child_tag, LAYOUT_ITEMLONGMANCHILDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_collexa, LAYOUT_ITEMLONGMANCOLLOBOXCOLLEXA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_errorbox_error, LAYOUT_ITEMLONGMANCOLLOBOXERRORBOXERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_errorbox_secheading, LAYOUT_ITEMLONGMANCOLLOBOXERRORBOXSECHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_heading, LAYOUT_ITEMLONGMANCOLLOBOXHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_section_collocate_colloc, LAYOUT_ITEMLONGMANCOLLOBOXSECTIONCOLLOCATECOLLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_section_secheading, LAYOUT_ITEMLONGMANCOLLOBOXSECTIONSECHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_collobox_title, LAYOUT_ITEMLONGMANCOLLOBOXTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_f2n, LAYOUT_ITEMLONGMANF2N);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_f2n_example1, LAYOUT_ITEMLONGMANF2NEXAMPLE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_f2n_parent, LAYOUT_ITEMLONGMANF2NPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_freq, LAYOUT_ITEMLONGMANFREQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_head_info, LAYOUT_ITEMLONGMANHEADINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_link_group, LAYOUT_ITEMLONGMANLINKGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_link_item, LAYOUT_ITEMLONGMANLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_symbol, LAYOUT_ITEMLONGMANSYMBOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_thes_box, LAYOUT_ITEMLONGMANTHESBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_thes_section, LAYOUT_ITEMLONGMANTHESSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_longman_usage_box, LAYOUT_ITEMLONGMANUSAGEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_edit_home_list_card_layout, LAYOUT_ITEMMAINEDITHOMELISTCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_edit_home_list_dou_layout, LAYOUT_ITEMMAINEDITHOMELISTDOULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_index_application_each_item, LAYOUT_ITEMMAININDEXAPPLICATIONEACHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_index_no_more_footer, LAYOUT_ITEMMAININDEXNOMOREFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_index_single_img_layout, LAYOUT_ITEMMAININDEXSINGLEIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_index_single_img_v11_layout, LAYOUT_ITEMMAININDEXSINGLEIMGV11LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_index_top_title_bottom_img_layout, LAYOUT_ITEMMAININDEXTOPTITLEBOTTOMIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_index_voa, LAYOUT_ITEMMAININDEXVOA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_only_img_layout, LAYOUT_ITEMMAINONLYIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_big_pic_ad, LAYOUT_ITEMMAINPAGEBIGPICAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_content_info, LAYOUT_ITEMMAINPAGECONTENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_feedback, LAYOUT_ITEMMAINPAGEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_first_operational, LAYOUT_ITEMMAINPAGEFIRSTOPERATIONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_footer, LAYOUT_ITEMMAINPAGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_input_edit_v11, LAYOUT_ITEMMAINPAGEINPUTEDITV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_operation, LAYOUT_ITEMMAINPAGEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_ad, LAYOUT_ITEMMAINPAGEREALAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_ad_for_identity, LAYOUT_ITEMMAINPAGEREALADFORIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_big_image_ad, LAYOUT_ITEMMAINPAGEREALBIGIMAGEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_course, LAYOUT_ITEMMAINPAGEREALCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_full_screen_ad, LAYOUT_ITEMMAINPAGEREALFULLSCREENAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_listening, LAYOUT_ITEMMAINPAGEREALLISTENING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_normal, LAYOUT_ITEMMAINPAGEREALNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_operation, LAYOUT_ITEMMAINPAGEREALOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_reading, LAYOUT_ITEMMAINPAGEREALREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_reading_operation, LAYOUT_ITEMMAINPAGEREALREADINGOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_recent_learning, LAYOUT_ITEMMAINPAGEREALRECENTLEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_speaking, LAYOUT_ITEMMAINPAGEREALSPEAKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_superb_big_image_ad, LAYOUT_ITEMMAINPAGEREALSUPERBBIGIMAGEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_switch_tab, LAYOUT_ITEMMAINPAGEREALSWITCHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_three_pic_ad, LAYOUT_ITEMMAINPAGEREALTHREEPICAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_real_wheels, LAYOUT_ITEMMAINPAGEREALWHEELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_recent_learning, LAYOUT_ITEMMAINPAGERECENTLEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_related_me_container, LAYOUT_ITEMMAINPAGERELATEDMECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_special_practice, LAYOUT_ITEMMAINPAGESPECIALPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_special_practice_parent, LAYOUT_ITEMMAINPAGESPECIALPRACTICEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_three_pic_ad, LAYOUT_ITEMMAINPAGETHREEPICAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_tik_tok, LAYOUT_ITEMMAINPAGETIKTOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_tik_tok_content, LAYOUT_ITEMMAINPAGETIKTOKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_title, LAYOUT_ITEMMAINPAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_view_more, LAYOUT_ITEMMAINPAGEVIEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_wheels, LAYOUT_ITEMMAINPAGEWHEELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_wheels_item, LAYOUT_ITEMMAINPAGEWHEELSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_page_white_switch_holder, LAYOUT_ITEMMAINPAGEWHITESWITCHHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_samll_img_layout, LAYOUT_ITEMMAINSAMLLIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_simple, LAYOUT_ITEMMAINSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_small_img_item_layout, LAYOUT_ITEMMAINSMALLIMGITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_ce_content, LAYOUT_ITEMNEWCECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_ce_content_explain, LAYOUT_ITEMNEWCECONTENTEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_ce_tag, LAYOUT_ITEMNEWCETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_read_source, LAYOUT_ITEMNEWDETAILREADSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_text, LAYOUT_ITEMNEWDETAILTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_title, LAYOUT_ITEMNEWDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_detail_video, LAYOUT_ITEMNEWDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_translate_result_ai_layout, LAYOUT_ITEMNEWTRANSLATERESULTAILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_translate_result_biji_layout, LAYOUT_ITEMNEWTRANSLATERESULTBIJILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oral_exam_type_normal_layout, LAYOUT_ITEMORALEXAMTYPENORMALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oral_exam_type_title_layout, LAYOUT_ITEMORALEXAMTYPETITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oral_goal_layout, LAYOUT_ITEMORALGOALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oral_verbal_tricks_add_layout, LAYOUT_ITEMORALVERBALTRICKSADDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_oral_verbal_tricks_done_layout, LAYOUT_ITEMORALVERBALTRICKSDONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_person_info_download_record_layout, LAYOUT_ITEMPERSONINFODOWNLOADRECORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_practical_example_detail_expand, LAYOUT_ITEMPRACTICALEXAMPLEDETAILEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_practical_example_detail_footer, LAYOUT_ITEMPRACTICALEXAMPLEDETAILFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_practical_example_detail_normal, LAYOUT_ITEMPRACTICALEXAMPLEDETAILNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_practical_examples_list, LAYOUT_ITEMPRACTICALEXAMPLESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_practical_header_layout, LAYOUT_ITEMPRACTICALHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_practical_item_layout, LAYOUT_ITEMPRACTICALITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reading_word_symbol, LAYOUT_ITEMREADINGWORDSYMBOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reading_word_symbol_video, LAYOUT_ITEMREADINGWORDSYMBOLVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_real_main_page_title, LAYOUT_ITEMREALMAINPAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_real_special_listening_title, LAYOUT_ITEMREALSPECIALLISTENINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_result_identity_double_line, LAYOUT_ITEMRESULTIDENTITYDOUBLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sentence_collect, LAYOUT_ITEMSENTENCECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_try_image_view, LAYOUT_ITEMSIMPLETRYIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_try_title, LAYOUT_ITEMSIMPLETRYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_special_listening_daily, LAYOUT_ITEMSPECIALLISTENINGDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_special_listening_exam_real_child, LAYOUT_ITEMSPECIALLISTENINGEXAMREALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tik_author_no_more_list, LAYOUT_ITEMTIKAUTHORNOMORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_lsit_en, LAYOUT_ITEMTRANSLSITEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_simple_ch, LAYOUT_ITEMTRANSSIMPLECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_simple_en, LAYOUT_ITEMTRANSSIMPLEEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_translate_history_list_layout, LAYOUT_ITEMTRANSLATEHISTORYLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_follow_content, LAYOUT_ITEMVIDEOFOLLOWCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aa_, LAYOUT_ITEMWORDNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wps_downloading_course, LAYOUT_ITEMWPSDOWNLOADINGCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wps_my_course, LAYOUT_ITEMWPSMYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zhuanlan_ad, LAYOUT_ITEMZHUANLANAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_shiyi_colloexa_example_item, LAYOUT_LANGSHIYICOLLOEXAEXAMPLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_shiyi_example_item, LAYOUT_LANGSHIYIEXAMPLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_shiyi_grambox_layout, LAYOUT_LANGSHIYIGRAMBOXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_shiyi_hint_layout, LAYOUT_LANGSHIYIHINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_shiyi_named_gram_first_item, LAYOUT_LANGSHIYINAMEDGRAMFIRSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_shiyi_syn_layout, LAYOUT_LANGSHIYISYNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lang_sub_shiyi_gram_item, LAYOUT_LANGSUBSHIYIGRAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_glossary_mode, LAYOUT_LAYOUTADDGLOSSARYMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_share, LAYOUT_LAYOUTDAILYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_share_each_view, LAYOUT_LAYOUTDAILYSHAREEACHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_v11, LAYOUT_LAYOUTDAILYV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fill_in_the_blanks, LAYOUT_LAYOUTFILLINTHEBLANKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guide_page_1, LAYOUT_LAYOUTGUIDEPAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_entry_share_content, LAYOUT_LAYOUTITEMENTRYSHARECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_exo_player_view, LAYOUT_LAYOUTLIVEEXOPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_media_controller, LAYOUT_LAYOUTLIVEMEDIACONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_player_view, LAYOUT_LAYOUTLIVEPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_floating_banner_and_ad, LAYOUT_LAYOUTMAINFLOATINGBANNERANDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_index_tabs_v11, LAYOUT_LAYOUTMAININDEXTABSV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_simple_mean, LAYOUT_LAYOUTMAINSIMPLEMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_practice_detail, LAYOUT_LAYOUTMYPRACTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_ce_base, LAYOUT_LAYOUTNEWCEBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_translate_result_history_si, LAYOUT_LAYOUTNEWTRANSLATERESULTHISTORYSI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playback_media_controller, LAYOUT_LAYOUTPLAYBACKMEDIACONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_practical_examples_detail_title, LAYOUT_LAYOUTPRACTICALEXAMPLESDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_channel, LAYOUT_LAYOUTSHARECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_today_learn_fragment, LAYOUT_LAYOUTTODAYLEARNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_write_v11, LAYOUT_LAYOUTWRITEV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listen_download_item_group_layout, LAYOUT_LISTENDOWNLOADITEMGROUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_expired_dialog_layout, LAYOUT_LOGINEXPIREDDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_live_card_view, LAYOUT_MAINLIVECARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_live_card_view_item, LAYOUT_MAINLIVECARDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_activity_layout, LAYOUT_MYACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_dialog_choose_touxiang, LAYOUT_NEWDIALOGCHOOSETOUXIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_identity_popwindow_item, LAYOUT_NEWIDENTITYPOPWINDOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_liju_layout, LAYOUT_NEWLIJULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_start_layout, LAYOUT_NEWSTARTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_translate_lj_item, LAYOUT_NEWTRANSLATELJITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_word_list_item, LAYOUT_NEWWORDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_word_plan_list_fragment_itme, LAYOUT_NEWWORDPLANLISTFRAGMENTITME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.oral_record_view_layout, LAYOUT_ORALRECORDVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_notice_dialog_layout, LAYOUT_PERMISSIONNOTICEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_glossary_settings_item_layout, LAYOUT_POPGLOSSARYSETTINGSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_translate_setting, LAYOUT_POPTRANSLATESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_new_detail_more, LAYOUT_POPWINDOWNEWDETAILMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_note_setting, LAYOUT_POPWINDOWNOTESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popwindow_sentence_collect_order, LAYOUT_POPWINDOWSENTENCECOLLECTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.read_list_item, LAYOUT_READLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recite_glossary_setting_pop_layout, LAYOUT_RECITEGLOSSARYSETTINGPOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.result_oxford_layout, LAYOUT_RESULTOXFORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.situational_dialogues_result_activity_v11, LAYOUT_SITUATIONALDIALOGUESRESULTACTIVITYV11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_recite_exam_layout, LAYOUT_SPECIALRECITEEXAMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_assistant_item_layout, LAYOUT_TOPICASSISTANTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_assistant_layout, LAYOUT_TOPICASSISTANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_error_word_layout, LAYOUT_TRANSLATEERRORWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_exchange_layout, LAYOUT_TRANSLATEEXCHANGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuanlan_avatar_item, LAYOUT_ZHUANLANAVATARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zhuanlan_fragment_layout, LAYOUT_ZHUANLANFRAGMENTLAYOUT);
  }

  private final ViewDataBinding internalGetViewDataBinder0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACCOUTMANAGEMENTLAYOUT: {
        if ("layout/accout_management_layout_0".equals(tag)) {
          return new AccoutManagementLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for accout_management_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITY1YUANBUYRESULT: {
        if ("layout/activity_1yuan_buy_result_0".equals(tag)) {
          return new Activity1yuanBuyResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_1yuan_buy_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDGLOSSARYEDIT: {
        if ("layout/activity_add_glossary_edit_0".equals(tag)) {
          return new ActivityAddGlossaryEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_glossary_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDGLOSSARYLIST: {
        if ("layout/activity_add_glossary_list_0".equals(tag)) {
          return new ActivityAddGlossaryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_glossary_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIPOLISHTRANS: {
        if ("layout/activity_ai_polish_trans_0".equals(tag)) {
          return new ActivityAiPolishTransBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_polish_trans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBBCLIST: {
        if ("layout/activity_bbc_list_0".equals(tag)) {
          return new ActivityBbcListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bbc_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBUYSUCCESSV10: {
        if ("layout/activity_buy_success_v10_0".equals(tag)) {
          return new ActivityBuySuccessV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_success_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATEGORYCOURSE: {
        if ("layout/activity_category_course_0".equals(tag)) {
          return new ActivityCategoryCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURSEDOWNLOADINGLAYOUT: {
        if ("layout/activity_course_downloading_layout_0".equals(tag)) {
          return new ActivityCourseDownloadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_downloading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYSENTENCESHARE: {
        if ("layout/activity_daily_sentence_share_0".equals(tag)) {
          return new ActivityDailySentenceShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_sentence_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOAD: {
        if ("layout/activity_download_0".equals(tag)) {
          return new ActivityDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGLOSSARYBROWSER: {
        if ("layout/activity_glossary_browser_0".equals(tag)) {
          return new ActivityGlossaryBrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_glossary_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGLOSSARYEXPORTHISTORY: {
        if ("layout/activity_glossary_export_history_0".equals(tag)) {
          return new ActivityGlossaryExportHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_glossary_export_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGLOSSARYEXPORTSETTING: {
        if ("layout/activity_glossary_export_setting_0".equals(tag)) {
          return new ActivityGlossaryExportSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_glossary_export_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHISTORTYEXAMREAL: {
        if ("layout/activity_historty_exam_real_0".equals(tag)) {
          return new ActivityHistortyExamRealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_historty_exam_real is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMELISTEDITLAYOUT: {
        if ("layout/activity_home_list_edit_layout_0".equals(tag)) {
          return new ActivityHomeListEditLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_list_edit_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMELISTENINGV10: {
        if ("layout/activity_home_listening_v10_0".equals(tag)) {
          return new ActivityHomeListeningV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_listening_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIDENTITYDICTSHARE: {
        if ("layout/activity_identity_dict_share_0".equals(tag)) {
          return new ActivityIdentityDictShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_identity_dict_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTENINGSHARE: {
        if ("layout/activity_listening_share_0".equals(tag)) {
          return new ActivityListeningShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_listening_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGOUTACCOUNT: {
        if ("layout/activity_logout_account_0".equals(tag)) {
          return new ActivityLogoutAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_logout_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN4: {
        if ("layout/activity_main4_0".equals(tag)) {
          return new ActivityMain4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINIDENTITYSWITCH: {
        if ("layout/activity_main_identity_switch_0".equals(tag)) {
          return new ActivityMainIdentitySwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_identity_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINIDENTITYSWITCHDETAIL: {
        if ("layout/activity_main_identity_switch_detail_0".equals(tag)) {
          return new ActivityMainIdentitySwitchDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_identity_switch_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINPRACTICE: {
        if ("layout/activity_main_practice_0".equals(tag)) {
          return new ActivityMainPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINSIMPLE: {
        if ("layout/activity_main_simple_0".equals(tag)) {
          return new ActivityMainSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINV11: {
        if ("layout/activity_main_v11_0".equals(tag)) {
          return new ActivityMainV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCOURSESEARCH: {
        if ("layout/activity_my_course_search_0".equals(tag)) {
          return new ActivityMyCourseSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_course_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCOURSESEARCHRESULT: {
        if ("layout/activity_my_course_search_result_0".equals(tag)) {
          return new ActivityMyCourseSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_course_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYEXCHANGE: {
        if ("layout/activity_my_exchange_0".equals(tag)) {
          return new ActivityMyExchangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_exchange is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYEXCHANGELISTLAYOUT: {
        if ("layout/activity_my_exchange_list_layout_0".equals(tag)) {
          return new ActivityMyExchangeListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_exchange_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYSUBSCRIPTIONLAYOUT: {
        if ("layout/activity_mysubscription_layout_0".equals(tag)) {
          return new ActivityMysubscriptionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mysubscription_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOVELPACKAGE: {
        if ("layout/activity_novel_package_0".equals(tag)) {
          return new ActivityNovelPackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_novel_package is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONMANAGEMENT: {
        if ("layout/activity_permission_management_0".equals(tag)) {
          return new ActivityPermissionManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONINFODOWNLOADRECORD: {
        if ("layout/activity_person_info_download_record_0".equals(tag)) {
          return new ActivityPersonInfoDownloadRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_person_info_download_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALINFODOWNLOAD: {
        if ("layout/activity_personal_info_download_0".equals(tag)) {
          return new ActivityPersonalInfoDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRACTICALEXAMPLES: {
        if ("layout/activity_practical_examples_0".equals(tag)) {
          return new ActivityPracticalExamplesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_practical_examples is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRACTICALEXAMPLESDETAIL: {
        if ("layout/activity_practical_examples_detail_0".equals(tag)) {
          return new ActivityPracticalExamplesDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_practical_examples_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHSETTING: {
        if ("layout/activity_push_setting_0".equals(tag)) {
          return new ActivityPushSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECITECALENDAR: {
        if ("layout/activity_recite_calendar_0".equals(tag)) {
          return new ActivityReciteCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recite_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECITESETTINGLAYOUT: {
        if ("layout/activity_recite_setting_layout_0".equals(tag)) {
          return new ActivityReciteSettingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recite_setting_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSENTENCECOLLECT: {
        if ("layout/activity_sentence_collect_0".equals(tag)) {
          return new ActivitySentenceCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sentence_collect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLETRYVIEWALL: {
        if ("layout/activity_simple_try_view_all_0".equals(tag)) {
          return new ActivitySimpleTryViewAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_try_view_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALHIGHSCORE: {
        if ("layout/activity_special_high_score_0".equals(tag)) {
          return new ActivitySpecialHighScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_high_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALLISTENINGV10: {
        if ("layout/activity_special_listening_v10_0".equals(tag)) {
          return new ActivitySpecialListeningV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_listening_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALRECITEWORDLAYOUT: {
        if ("layout/activity_special_recite_word_layout_0".equals(tag)) {
          return new ActivitySpecialReciteWordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_recite_word_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHLAYOUT: {
        if ("layout/activity_splash_layout_0".equals(tag)) {
          return new ActivitySplashLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIKCONCERNLIST: {
        if ("layout/activity_tik_concern_list_0".equals(tag)) {
          return new ActivityTikConcernListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tik_concern_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSLATEV11: {
        if ("layout/activity_translate_v11_0".equals(tag)) {
          return new ActivityTranslateV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_translate_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERCENTERV11: {
        if ("layout/activity_user_center_v11_0".equals(tag)) {
          return new ActivityUserCenterV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_center_v11 is invalid. Received: " + tag);
      }
    }
    return null;
  }

  private final ViewDataBinding internalGetViewDataBinder1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYVIEWDRAWINGDISPLAY: {
        if ("layout/activity_view_drawing_display_0".equals(tag)) {
          return new ActivityViewDrawingDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_drawing_display is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORDRESULTREADING: {
        if ("layout/activity_word_result_reading_0".equals(tag)) {
          return new ActivityWordResultReadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_result_reading is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWPSCOURSEDOWNLOADOPERATION: {
        if ("layout/activity_wps_course_download_operation_0".equals(tag)) {
          return new ActivityWpsCourseDownloadOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wps_course_download_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWPSMYCOURSE: {
        if ("layout/activity_wps_my_course_0".equals(tag)) {
          return new ActivityWpsMyCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wps_my_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZHUANLANAUTHORLAYOUT: {
        if ("layout/activity_zhuanlan_author_layout_0".equals(tag)) {
          return new ActivityZhuanlanAuthorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zhuanlan_author_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AIPARSEDETAILLAYOUT: {
        if ("layout/ai_parse_detail_layout_0".equals(tag)) {
          return new AiParseDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_parse_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORITYDICTLAYOUT: {
        if ("layout/authority_dict_layout_0".equals(tag)) {
          return new AuthorityDictLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for authority_dict_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BIJILAYOUT: {
        if ("layout/biji_layout_0".equals(tag)) {
          return new BijiLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for biji_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BINDINFOITEMLAYOUT: {
        if ("layout/bind_info_item_layout_0".equals(tag)) {
          return new BindInfoItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_info_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLECTACTIVITYLAYOUT: {
        if ("layout/collect_activity_layout_0".equals(tag)) {
          return new CollectActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collect_activity_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COLUMNISTLAYOUT: {
        if ("layout/columnist_layout_0".equals(tag)) {
          return new ColumnistLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for columnist_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONAUDIOPLAYERV10: {
        if ("layout/common_audio_player_v10_0".equals(tag)) {
          return new CommonAudioPlayerV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_audio_player_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMABLESTYLEDIALOGLAYOUT: {
        if ("layout/confirmable_style_dialog_layout_0".equals(tag)) {
          return new ConfirmableStyleDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for confirmable_style_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COPYSDFILELOADINGLAYOUT: {
        if ("layout/copy_sd_file_loading_layout_0".equals(tag)) {
          return new CopySdFileLoadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for copy_sd_file_loading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CZDPLAYOUTCONTENTNET: {
        if ("layout/czdp_layout_content_net_0".equals(tag)) {
          return new CzdpLayoutContentNetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for czdp_layout_content_net is invalid. Received: " + tag);
      }
      case  LAYOUT_CZDPLIJUCONTENTOFFLINE: {
        if ("layout/czdp_liju_content_offline_0".equals(tag)) {
          return new CzdpLijuContentOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for czdp_liju_content_offline is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYFOLLOWRESULTACTIVITYV11: {
        if ("layout/daily_follow_result_activity_v11_0".equals(tag)) {
          return new DailyFollowResultActivityV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_follow_result_activity_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYTODAYCONTENTITEM3ITEM: {
        if ("layout/daily_today_content_item3_item_0".equals(tag)) {
          return new DailyTodayContentItem3ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_today_content_item3_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYTODAYCONTENTITEM4ITEM: {
        if ("layout/daily_today_content_item4_item_0".equals(tag)) {
          return new DailyTodayContentItem4ItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_today_content_item4_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYWRITELABEL: {
        if ("layout/daily_write_label_0".equals(tag)) {
          return new DailyWriteLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_write_label is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOG2BUTTONCOMMON: {
        if ("layout/dialog_2_button_common_0".equals(tag)) {
          return new Dialog2ButtonCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_2_button_common is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBINDTHIRDLOGINLAYOUT: {
        if ("layout/dialog_bind_third_login_layout_0".equals(tag)) {
          return new DialogBindThirdLoginLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bind_third_login_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCAMERASELECTLANGUAGE: {
        if ("layout/dialog_camera_select_language_0".equals(tag)) {
          return new DialogCameraSelectLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_camera_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUNTDOWN: {
        if ("layout/dialog_countdown_0".equals(tag)) {
          return new DialogCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUNTDOWNCUSTOM: {
        if ("layout/dialog_countdown_custom_0".equals(tag)) {
          return new DialogCountdownCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_countdown_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOURSEWARE: {
        if ("layout/dialog_course_ware_0".equals(tag)) {
          return new DialogCourseWareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_course_ware is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDAILYWRITEEDITLAYOUT: {
        if ("layout/dialog_daily_write_edit_layout_0".equals(tag)) {
          return new DialogDailyWriteEditLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_daily_write_edit_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEWORDCARD: {
        if ("layout/dialog_delete_word_card_0".equals(tag)) {
          return new DialogDeleteWordCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_word_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIVEPRAISE: {
        if ("layout/dialog_give_praise_0".equals(tag)) {
          return new DialogGivePraiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_give_praise is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGLOSSARYSYNC: {
        if ("layout/dialog_glossary_sync_0".equals(tag)) {
          return new DialogGlossarySyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_glossary_sync is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNPS: {
        if ("layout/dialog_nps_0".equals(tag)) {
          return new DialogNpsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_nps is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPERSONALINFODOWNLOADLAYOUT: {
        if ("layout/dialog_personal_info_download_layout_0".equals(tag)) {
          return new DialogPersonalInfoDownloadLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_personal_info_download_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSENTENCECOLLECTLISTEMPTY: {
        if ("layout/dialog_sentence_collect_list_empty_0".equals(tag)) {
          return new DialogSentenceCollectListEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sentence_collect_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHAREBOTTOM: {
        if ("layout/dialog_share_bottom_0".equals(tag)) {
          return new DialogShareBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIKTOKSHARE: {
        if ("layout/dialog_tik_tok_share_0".equals(tag)) {
          return new DialogTikTokShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tik_tok_share is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTIKUSERCENTER: {
        if ("layout/dialog_tik_user_center_0".equals(tag)) {
          return new DialogTikUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tik_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEIXINPOP: {
        if ("layout/dialog_weixin_pop_0".equals(tag)) {
          return new DialogWeixinPopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_weixin_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWORDNOTELISTEMPTY: {
        if ("layout/dialog_word_note_list_empty_0".equals(tag)) {
          return new DialogWordNoteListEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_word_note_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNMANAGERLAYOUT: {
        if ("layout/down_manager_layout_0".equals(tag)) {
          return new DownManagerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for down_manager_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREADINGMAINDAILYITEM: {
        if ("layout/exam_reading_main_daily_item_0".equals(tag)) {
          return new ExamReadingMainDailyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_reading_main_daily_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREADINGMAINTYPEITEM: {
        if ("layout/exam_reading_main_type_item_0".equals(tag)) {
          return new ExamReadingMainTypeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_reading_main_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT1YUANBUYRESULT: {
        if ("layout/fragment_1yuan_buy_result_0".equals(tag)) {
          return new Fragment1yuanBuyResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_1yuan_buy_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSEAUDIOPLAYLAYOUT: {
        if ("layout/fragment_course_audio_play_layout_0".equals(tag)) {
          return new FragmentCourseAudioPlayLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_audio_play_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSEVIDEOPLAYLAYOUT: {
        if ("layout/fragment_course_video_play_layout_0".equals(tag)) {
          return new FragmentCourseVideoPlayLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_video_play_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSEWEBVIEW: {
        if ("layout/fragment_course_webview_0".equals(tag)) {
          return new FragmentCourseWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDARKMODELSETTING: {
        if ("layout/fragment_dark_model_setting_0".equals(tag)) {
          return new FragmentDarkModelSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dark_model_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOUCIFOLLOWLAYOUT: {
        if ("layout/fragment_douci_follow_layout_0".equals(tag)) {
          return new FragmentDouciFollowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_douci_follow_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXAMREALLAYOUT: {
        if ("layout/fragment_exam_real_layout_0".equals(tag)) {
          return new FragmentExamRealLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exam_real_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACKSTYLESETTING: {
        if ("layout/fragment_feed_back_style_setting_0".equals(tag)) {
          return new FragmentFeedBackStyleSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_back_style_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGLOSSARYHISTORYLAYOUT: {
        if ("layout/fragment_glossary_history_layout_0".equals(tag)) {
          return new FragmentGlossaryHistoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_glossary_history_layout is invalid. Received: " + tag);
      }
    }
    return null;
  }

  private final ViewDataBinding internalGetViewDataBinder2(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTLIJUMORE: {
        if ("layout/fragment_liju_more_0".equals(tag)) {
          return new FragmentLijuMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_liju_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTENINGDOWNLOADED: {
        if ("layout/fragment_listening_downloaded_0".equals(tag)) {
          return new FragmentListeningDownloadedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_listening_downloaded is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLONGMAN: {
        if ("layout/fragment_longman_0".equals(tag)) {
          return new FragmentLongmanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_longman is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCONTAINER: {
        if ("layout/fragment_main_container_0".equals(tag)) {
          return new FragmentMainContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCONTENTV10: {
        if ("layout/fragment_main_content_v10_0".equals(tag)) {
          return new FragmentMainContentV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_content_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINPRACTICALLAYOUT: {
        if ("layout/fragment_main_practical_layout_0".equals(tag)) {
          return new FragmentMainPracticalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_practical_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINPRACTICEV11: {
        if ("layout/fragment_main_practice_v11_0".equals(tag)) {
          return new FragmentMainPracticeV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_practice_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCOURSE: {
        if ("layout/fragment_my_course_0".equals(tag)) {
          return new FragmentMyCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_course is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONEKEYLOGIN: {
        if ("layout/fragment_one_key_login_0".equals(tag)) {
          return new FragmentOneKeyLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_one_key_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORALSITUATIONVIDEOLAYOUT: {
        if ("layout/fragment_oral_situation_video_layout_0".equals(tag)) {
          return new FragmentOralSituationVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oral_situation_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORALTRAININGDETAILCHAPTERGOALLAYOUT: {
        if ("layout/fragment_oral_training_detail_chapter_goal_layout_0".equals(tag)) {
          return new FragmentOralTrainingDetailChapterGoalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oral_training_detail_chapter_goal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORALVERBALTRICKSDONELAYOUT: {
        if ("layout/fragment_oral_verbal_tricks_done_layout_0".equals(tag)) {
          return new FragmentOralVerbalTricksDoneLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oral_verbal_tricks_done_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMPLETRYINFINITEBUY: {
        if ("layout/fragment_simple_try_infinite_buy_0".equals(tag)) {
          return new FragmentSimpleTryInfiniteBuyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_try_infinite_buy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMPLETRYSINGLEBUY: {
        if ("layout/fragment_simple_try_single_buy_0".equals(tag)) {
          return new FragmentSimpleTrySingleBuyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_try_single_buy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPECIALHIGHSCORE: {
        if ("layout/fragment_special_high_score_0".equals(tag)) {
          return new FragmentSpecialHighScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_special_high_score is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPECIALLISTENINGDAILY: {
        if ("layout/fragment_special_listening_daily_0".equals(tag)) {
          return new FragmentSpecialListeningDailyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_special_listening_daily is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPECIALLISTENINGV10: {
        if ("layout/fragment_special_listening_v10_0".equals(tag)) {
          return new FragmentSpecialListeningV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_special_listening_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTICKWORDRECOMMENDLAYOUT: {
        if ("layout/fragment_tick_word_recommend_layout_0".equals(tag)) {
          return new FragmentTickWordRecommendLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tick_word_recommend_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTIKTOKFRAGMENT: {
        if ("layout/fragment_tik_tok_fragment_0".equals(tag)) {
          return new FragmentTikTokFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tik_tok_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOPIC: {
        if ("layout/fragment_topic_0".equals(tag)) {
          return new FragmentTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERCENTERV11LAYOUT: {
        if ("layout/fragment_user_center_v11_layout_0".equals(tag)) {
          return new FragmentUserCenterV11LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_center_v11_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTZHUANLANAUTHOR: {
        if ("layout/fragment_zhuanlan_author_0".equals(tag)) {
          return new FragmentZhuanlanAuthorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zhuanlan_author is invalid. Received: " + tag);
      }
      case  LAYOUT_HIGHSCHOOLGUIDELAYOUT: {
        if ("layout/high_school_guide_layout_0".equals(tag)) {
          return new HighSchoolGuideLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for high_school_guide_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYDICTHIGHSCOREEMPTYLAYOUT: {
        if ("layout/identity_dict_high_score_empty_layout_0".equals(tag)) {
          return new IdentityDictHighScoreEmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_dict_high_score_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYDICTHIGHSCOREGDDPITEM: {
        if ("layout/identity_dict_high_score_gddp_item_0".equals(tag)) {
          return new IdentityDictHighScoreGddpItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_dict_high_score_gddp_item is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYDICTHIGHSCOREZTHGITEM: {
        if ("layout/identity_dict_high_score_zthg_item_0".equals(tag)) {
          return new IdentityDictHighScoreZthgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_dict_high_score_zthg_item is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYDICTSHARE: {
        if ("layout/identity_dict_share_0".equals(tag)) {
          return new IdentityDictShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_dict_share is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYHOMEPOPLAYOUT: {
        if ("layout/identity_home_pop_layout_0".equals(tag)) {
          return new IdentityHomePopLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_home_pop_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYLOADINGLAYOUT: {
        if ("layout/identity_loading_layout_0".equals(tag)) {
          return new IdentityLoadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_loading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYRATEITEMLAYOUT: {
        if ("layout/identity_rate_item_layout_0".equals(tag)) {
          return new IdentityRateItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_rate_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYRATEITEMRIGTHLAYOUT: {
        if ("layout/identity_rate_item_rigth_layout_0".equals(tag)) {
          return new IdentityRateItemRigthLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_rate_item_rigth_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTITYRESULTMEANITEMLAYOUT: {
        if ("layout/identity_result_mean_item_layout_0".equals(tag)) {
          return new IdentityResultMeanItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for identity_result_mean_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM1YUANBUYRESULTGUIDE1: {
        if ("layout/item_1yuan_buy_result_guide_1_0".equals(tag)) {
          return new Item1yuanBuyResultGuide1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_1yuan_buy_result_guide_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAIWORDRECOMMEND: {
        if ("layout/item_ai_word_recommend_0".equals(tag)) {
          return new ItemAiWordRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ai_word_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMONCOURSECARDV10: {
        if ("layout/item_common_course_card_v10_0".equals(tag)) {
          return new ItemCommonCourseCardV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_course_card_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMONLISTENINGDOWNLOADLITTLECARDV10: {
        if ("layout/item_common_listening_download_little_card_v10_0".equals(tag)) {
          return new ItemCommonListeningDownloadLittleCardV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_listening_download_little_card_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMONLITTLECARDV10: {
        if ("layout/item_common_little_card_v10_0".equals(tag)) {
          return new ItemCommonLittleCardV10BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_little_card_v10 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUNTDOWN: {
        if ("layout/item_countdown_0".equals(tag)) {
          return new ItemCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSECACHEALLDOWNLOADINGLAYOUT: {
        if ("layout/item_course_cache_all_downloading_layout_0".equals(tag)) {
          return new ItemCourseCacheAllDownloadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_course_cache_all_downloading_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEHOMETYPE11LAYOUT: {
        if ("layout/item_course_home_type11_layout_0".equals(tag)) {
          return new ItemCourseHomeType11LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_course_home_type11_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSEHOMETYPE13LAYOUT: {
        if ("layout/item_course_home_type13_layout_0".equals(tag)) {
          return new ItemCourseHomeType13LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_course_home_type13_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOURSELABEL: {
        if ("layout/item_course_label_0".equals(tag)) {
          return new ItemCourseLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_course_label is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOUCIFOLLOWLAYOUT: {
        if ("layout/item_douci_follow_layout_0".equals(tag)) {
          return new ItemDouciFollowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_douci_follow_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGLOSSARYEXPORT: {
        if ("layout/item_glossary_export_0".equals(tag)) {
          return new ItemGlossaryExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_glossary_export is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGLOSSARYEXPORTHISTORY: {
        if ("layout/item_glossary_export_history_0".equals(tag)) {
          return new ItemGlossaryExportHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_glossary_export_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHIGHSCORELISTENING: {
        if ("layout/item_high_score_listening_0".equals(tag)) {
          return new ItemHighScoreListeningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_high_score_listening is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHIGHSCOREREADING: {
        if ("layout/item_high_score_reading_0".equals(tag)) {
          return new ItemHighScoreReadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_high_score_reading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHISTORYEXAMREALCHILD: {
        if ("layout/item_history_exam_real_child_0".equals(tag)) {
          return new ItemHistoryExamRealChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_exam_real_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHISTORYEXAMREALGROUP: {
        if ("layout/item_history_exam_real_group_0".equals(tag)) {
          return new ItemHistoryExamRealGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_exam_real_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYDICTHIGHSCORE: {
        if ("layout/item_identity_dict_high_score_0".equals(tag)) {
          return new ItemIdentityDictHighScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_dict_high_score is invalid. Received: " + tag);
      }
    }
    return null;
  }

  private final ViewDataBinding internalGetViewDataBinder3(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMIDENTITYRESULTBIGDATALAYOUT: {
        if ("layout/item_identity_result_big_data_layout_0".equals(tag)) {
          return new ItemIdentityResultBigDataLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_result_big_data_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYRESULTDERIVED: {
        if ("layout/item_identity_result_derived_0".equals(tag)) {
          return new ItemIdentityResultDerivedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_result_derived is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYRESULTEMPTYLAYOUT: {
        if ("layout/item_identity_result_empty_layout_0".equals(tag)) {
          return new ItemIdentityResultEmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_result_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYRESULTONETEXTLAYOUT: {
        if ("layout/item_identity_result_one_text_layout_0".equals(tag)) {
          return new ItemIdentityResultOneTextLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_result_one_text_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYRESULTSINGLESENTENCE: {
        if ("layout/item_identity_result_single_sentence_0".equals(tag)) {
          return new ItemIdentityResultSingleSentenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_result_single_sentence is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYRESULTXIAOBAILAYOUT: {
        if ("layout/item_identity_result_xiaobai_layout_0".equals(tag)) {
          return new ItemIdentityResultXiaobaiLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_result_xiaobai_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYSWITCH: {
        if ("layout/item_identity_switch_0".equals(tag)) {
          return new ItemIdentitySwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDENTITYSWITCHDIVIDER: {
        if ("layout/item_identity_switch_divider_0".equals(tag)) {
          return new ItemIdentitySwitchDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity_switch_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCHILDTAG: {
        if ("layout/item_longman_child_tag_0".equals(tag)) {
          return new ItemLongmanChildTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_child_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXCOLLEXA: {
        if ("layout/item_longman_collobox_collexa_0".equals(tag)) {
          return new ItemLongmanColloboxCollexaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_collexa is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXERRORBOXERROR: {
        if ("layout/item_longman_collobox_errorbox_error_0".equals(tag)) {
          return new ItemLongmanColloboxErrorboxErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_errorbox_error is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXERRORBOXSECHEADING: {
        if ("layout/item_longman_collobox_errorbox_secheading_0".equals(tag)) {
          return new ItemLongmanColloboxErrorboxSecheadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_errorbox_secheading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXHEADING: {
        if ("layout/item_longman_collobox_heading_0".equals(tag)) {
          return new ItemLongmanColloboxHeadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXSECTIONCOLLOCATECOLLOC: {
        if ("layout/item_longman_collobox_section_collocate_colloc_0".equals(tag)) {
          return new ItemLongmanColloboxSectionCollocateCollocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_section_collocate_colloc is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXSECTIONSECHEADING: {
        if ("layout/item_longman_collobox_section_secheading_0".equals(tag)) {
          return new ItemLongmanColloboxSectionSecheadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_section_secheading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANCOLLOBOXTITLE: {
        if ("layout/item_longman_collobox_title_0".equals(tag)) {
          return new ItemLongmanColloboxTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_collobox_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANF2N: {
        if ("layout/item_longman_f2n_0".equals(tag)) {
          return new ItemLongmanF2nBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_f2n is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANF2NEXAMPLE1: {
        if ("layout/item_longman_f2n_example1_0".equals(tag)) {
          return new ItemLongmanF2nExample1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_f2n_example1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANF2NPARENT: {
        if ("layout/item_longman_f2n_parent_0".equals(tag)) {
          return new ItemLongmanF2nParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_f2n_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANFREQ: {
        if ("layout/item_longman_freq_0".equals(tag)) {
          return new ItemLongmanFreqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_freq is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANHEADINFO: {
        if ("layout/item_longman_head_info_0".equals(tag)) {
          return new ItemLongmanHeadInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_head_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANLINKGROUP: {
        if ("layout/item_longman_link_group_0".equals(tag)) {
          return new ItemLongmanLinkGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_link_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANLINKITEM: {
        if ("layout/item_longman_link_item_0".equals(tag)) {
          return new ItemLongmanLinkItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_link_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANSYMBOL: {
        if ("layout/item_longman_symbol_0".equals(tag)) {
          return new ItemLongmanSymbolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_symbol is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANTHESBOX: {
        if ("layout/item_longman_thes_box_0".equals(tag)) {
          return new ItemLongmanThesBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_thes_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANTHESSECTION: {
        if ("layout/item_longman_thes_section_0".equals(tag)) {
          return new ItemLongmanThesSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_thes_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLONGMANUSAGEBOX: {
        if ("layout/item_longman_usage_box_0".equals(tag)) {
          return new ItemLongmanUsageBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_longman_usage_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINEDITHOMELISTCARDLAYOUT: {
        if ("layout/item_main_edit_home_list_card_layout_0".equals(tag)) {
          return new ItemMainEditHomeListCardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_edit_home_list_card_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINEDITHOMELISTDOULAYOUT: {
        if ("layout/item_main_edit_home_list_dou_layout_0".equals(tag)) {
          return new ItemMainEditHomeListDouLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_edit_home_list_dou_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAININDEXAPPLICATIONEACHITEM: {
        if ("layout/item_main_index_application_each_item_0".equals(tag)) {
          return new ItemMainIndexApplicationEachItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_index_application_each_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAININDEXNOMOREFOOTER: {
        if ("layout/item_main_index_no_more_footer_0".equals(tag)) {
          return new ItemMainIndexNoMoreFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_index_no_more_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAININDEXSINGLEIMGLAYOUT: {
        if ("layout/item_main_index_single_img_layout_0".equals(tag)) {
          return new ItemMainIndexSingleImgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_index_single_img_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAININDEXSINGLEIMGV11LAYOUT: {
        if ("layout/item_main_index_single_img_v11_layout_0".equals(tag)) {
          return new ItemMainIndexSingleImgV11LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_index_single_img_v11_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAININDEXTOPTITLEBOTTOMIMGLAYOUT: {
        if ("layout/item_main_index_top_title_bottom_img_layout_0".equals(tag)) {
          return new ItemMainIndexTopTitleBottomImgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_index_top_title_bottom_img_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAININDEXVOA: {
        if ("layout/item_main_index_voa_0".equals(tag)) {
          return new ItemMainIndexVoaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_index_voa is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINONLYIMGLAYOUT: {
        if ("layout/item_main_only_img_layout_0".equals(tag)) {
          return new ItemMainOnlyImgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_only_img_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEBIGPICAD: {
        if ("layout/item_main_page_big_pic_ad_0".equals(tag)) {
          return new ItemMainPageBigPicAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_big_pic_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGECONTENTINFO: {
        if ("layout/item_main_page_content_info_0".equals(tag)) {
          return new ItemMainPageContentInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_content_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEFEEDBACK: {
        if ("layout/item_main_page_feedback_0".equals(tag)) {
          return new ItemMainPageFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEFIRSTOPERATIONAL: {
        if ("layout/item_main_page_first_operational_0".equals(tag)) {
          return new ItemMainPageFirstOperationalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_first_operational is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEFOOTER: {
        if ("layout/item_main_page_footer_0".equals(tag)) {
          return new ItemMainPageFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEINPUTEDITV11: {
        if ("layout/item_main_page_input_edit_v11_0".equals(tag)) {
          return new ItemMainPageInputEditV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_input_edit_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEOPERATION: {
        if ("layout/item_main_page_operation_0".equals(tag)) {
          return new ItemMainPageOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALAD: {
        if ("layout/item_main_page_real_ad_0".equals(tag)) {
          return new ItemMainPageRealAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALADFORIDENTITY: {
        if ("layout/item_main_page_real_ad_for_identity_0".equals(tag)) {
          return new ItemMainPageRealAdForIdentityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_ad_for_identity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALBIGIMAGEAD: {
        if ("layout/item_main_page_real_big_image_ad_0".equals(tag)) {
          return new ItemMainPageRealBigImageAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_big_image_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALCOURSE: {
        if ("layout/item_main_page_real_course_0".equals(tag)) {
          return new ItemMainPageRealCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALFULLSCREENAD: {
        if ("layout/item_main_page_real_full_screen_ad_0".equals(tag)) {
          return new ItemMainPageRealFullScreenAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_full_screen_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALLISTENING: {
        if ("layout/item_main_page_real_listening_0".equals(tag)) {
          return new ItemMainPageRealListeningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_listening is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALNORMAL: {
        if ("layout/item_main_page_real_normal_0".equals(tag)) {
          return new ItemMainPageRealNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_normal is invalid. Received: " + tag);
      }
    }
    return null;
  }

  private final ViewDataBinding internalGetViewDataBinder4(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMMAINPAGEREALOPERATION: {
        if ("layout/item_main_page_real_operation_0".equals(tag)) {
          return new ItemMainPageRealOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALREADING: {
        if ("layout/item_main_page_real_reading_0".equals(tag)) {
          return new ItemMainPageRealReadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_reading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALREADINGOPERATION: {
        if ("layout/item_main_page_real_reading_operation_0".equals(tag)) {
          return new ItemMainPageRealReadingOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_reading_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALRECENTLEARNING: {
        if ("layout/item_main_page_real_recent_learning_0".equals(tag)) {
          return new ItemMainPageRealRecentLearningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_recent_learning is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALSPEAKING: {
        if ("layout/item_main_page_real_speaking_0".equals(tag)) {
          return new ItemMainPageRealSpeakingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_speaking is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALSUPERBBIGIMAGEAD: {
        if ("layout/item_main_page_real_superb_big_image_ad_0".equals(tag)) {
          return new ItemMainPageRealSuperbBigImageAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_superb_big_image_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALSWITCHTAB: {
        if ("layout/item_main_page_real_switch_tab_0".equals(tag)) {
          return new ItemMainPageRealSwitchTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_switch_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALTHREEPICAD: {
        if ("layout/item_main_page_real_three_pic_ad_0".equals(tag)) {
          return new ItemMainPageRealThreePicAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_three_pic_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEREALWHEELS: {
        if ("layout/item_main_page_real_wheels_0".equals(tag)) {
          return new ItemMainPageRealWheelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_real_wheels is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGERECENTLEARNING: {
        if ("layout/item_main_page_recent_learning_0".equals(tag)) {
          return new ItemMainPageRecentLearningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_recent_learning is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGERELATEDMECONTAINER: {
        if ("layout/item_main_page_related_me_container_0".equals(tag)) {
          return new ItemMainPageRelatedMeContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_related_me_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGESPECIALPRACTICE: {
        if ("layout/item_main_page_special_practice_0".equals(tag)) {
          return new ItemMainPageSpecialPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_special_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGESPECIALPRACTICEPARENT: {
        if ("layout/item_main_page_special_practice_parent_0".equals(tag)) {
          return new ItemMainPageSpecialPracticeParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_special_practice_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGETHREEPICAD: {
        if ("layout/item_main_page_three_pic_ad_0".equals(tag)) {
          return new ItemMainPageThreePicAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_three_pic_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGETIKTOK: {
        if ("layout/item_main_page_tik_tok_0".equals(tag)) {
          return new ItemMainPageTikTokBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_tik_tok is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGETIKTOKCONTENT: {
        if ("layout/item_main_page_tik_tok_content_0".equals(tag)) {
          return new ItemMainPageTikTokContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_tik_tok_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGETITLE: {
        if ("layout/item_main_page_title_0".equals(tag)) {
          return new ItemMainPageTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEVIEWMORE: {
        if ("layout/item_main_page_view_more_0".equals(tag)) {
          return new ItemMainPageViewMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_view_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEWHEELS: {
        if ("layout/item_main_page_wheels_0".equals(tag)) {
          return new ItemMainPageWheelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_wheels is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEWHEELSITEM: {
        if ("layout/item_main_page_wheels_item_0".equals(tag)) {
          return new ItemMainPageWheelsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_wheels_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINPAGEWHITESWITCHHOLDER: {
        if ("layout/item_main_page_white_switch_holder_0".equals(tag)) {
          return new ItemMainPageWhiteSwitchHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_page_white_switch_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSAMLLIMGLAYOUT: {
        if ("layout/item_main_samll_img_layout_0".equals(tag)) {
          return new ItemMainSamllImgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_samll_img_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSIMPLE: {
        if ("layout/item_main_simple_0".equals(tag)) {
          return new ItemMainSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAINSMALLIMGITEMLAYOUT: {
        if ("layout/item_main_small_img_item_layout_0".equals(tag)) {
          return new ItemMainSmallImgItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_main_small_img_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWCECONTENT: {
        if ("layout/item_new_ce_content_0".equals(tag)) {
          return new ItemNewCeContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_ce_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWCECONTENTEXPLAIN: {
        if ("layout/item_new_ce_content_explain_0".equals(tag)) {
          return new ItemNewCeContentExplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_ce_content_explain is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWCETAG: {
        if ("layout/item_new_ce_tag_0".equals(tag)) {
          return new ItemNewCeTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_ce_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWDETAILREADSOURCE: {
        if ("layout/item_new_detail_read_source_0".equals(tag)) {
          return new ItemNewDetailReadSourceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_detail_read_source is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWDETAILTEXT: {
        if ("layout/item_new_detail_text_0".equals(tag)) {
          return new ItemNewDetailTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_detail_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWDETAILTITLE: {
        if ("layout/item_new_detail_title_0".equals(tag)) {
          return new ItemNewDetailTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_detail_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWDETAILVIDEO: {
        if ("layout/item_new_detail_video_0".equals(tag)) {
          return new ItemNewDetailVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_detail_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWTRANSLATERESULTAILAYOUT: {
        if ("layout/item_new_translate_result_ai_layout_0".equals(tag)) {
          return new ItemNewTranslateResultAiLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_translate_result_ai_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWTRANSLATERESULTBIJILAYOUT: {
        if ("layout/item_new_translate_result_biji_layout_0".equals(tag)) {
          return new ItemNewTranslateResultBijiLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_translate_result_biji_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORALEXAMTYPENORMALLAYOUT: {
        if ("layout/item_oral_exam_type_normal_layout_0".equals(tag)) {
          return new ItemOralExamTypeNormalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_oral_exam_type_normal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORALEXAMTYPETITLELAYOUT: {
        if ("layout/item_oral_exam_type_title_layout_0".equals(tag)) {
          return new ItemOralExamTypeTitleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_oral_exam_type_title_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORALGOALLAYOUT: {
        if ("layout/item_oral_goal_layout_0".equals(tag)) {
          return new ItemOralGoalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_oral_goal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORALVERBALTRICKSADDLAYOUT: {
        if ("layout/item_oral_verbal_tricks_add_layout_0".equals(tag)) {
          return new ItemOralVerbalTricksAddLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_oral_verbal_tricks_add_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORALVERBALTRICKSDONELAYOUT: {
        if ("layout/item_oral_verbal_tricks_done_layout_0".equals(tag)) {
          return new ItemOralVerbalTricksDoneLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_oral_verbal_tricks_done_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERSONINFODOWNLOADRECORDLAYOUT: {
        if ("layout/item_person_info_download_record_layout_0".equals(tag)) {
          return new ItemPersonInfoDownloadRecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_person_info_download_record_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICALEXAMPLEDETAILEXPAND: {
        if ("layout/item_practical_example_detail_expand_0".equals(tag)) {
          return new ItemPracticalExampleDetailExpandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_practical_example_detail_expand is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICALEXAMPLEDETAILFOOTER: {
        if ("layout/item_practical_example_detail_footer_0".equals(tag)) {
          return new ItemPracticalExampleDetailFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_practical_example_detail_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICALEXAMPLEDETAILNORMAL: {
        if ("layout/item_practical_example_detail_normal_0".equals(tag)) {
          return new ItemPracticalExampleDetailNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_practical_example_detail_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICALEXAMPLESLIST: {
        if ("layout/item_practical_examples_list_0".equals(tag)) {
          return new ItemPracticalExamplesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_practical_examples_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICALHEADERLAYOUT: {
        if ("layout/item_practical_header_layout_0".equals(tag)) {
          return new ItemPracticalHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_practical_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRACTICALITEMLAYOUT: {
        if ("layout/item_practical_item_layout_0".equals(tag)) {
          return new ItemPracticalItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_practical_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREADINGWORDSYMBOL: {
        if ("layout/item_reading_word_symbol_0".equals(tag)) {
          return new ItemReadingWordSymbolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reading_word_symbol is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREADINGWORDSYMBOLVIDEO: {
        if ("layout/item_reading_word_symbol_video_0".equals(tag)) {
          return new ItemReadingWordSymbolVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reading_word_symbol_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREALMAINPAGETITLE: {
        if ("layout/item_real_main_page_title_0".equals(tag)) {
          return new ItemRealMainPageTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_real_main_page_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREALSPECIALLISTENINGTITLE: {
        if ("layout/item_real_special_listening_title_0".equals(tag)) {
          return new ItemRealSpecialListeningTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_real_special_listening_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESULTIDENTITYDOUBLELINE: {
        if ("layout/item_result_identity_double_line_0".equals(tag)) {
          return new ItemResultIdentityDoubleLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_result_identity_double_line is invalid. Received: " + tag);
      }
    }
    return null;
  }

  private final ViewDataBinding internalGetViewDataBinder5(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMSENTENCECOLLECT: {
        if ("layout/item_sentence_collect_0".equals(tag)) {
          return new ItemSentenceCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sentence_collect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLETRYIMAGEVIEW: {
        if ("layout/item_simple_try_image_view_0".equals(tag)) {
          return new ItemSimpleTryImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_try_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLETRYTITLE: {
        if ("layout/item_simple_try_title_0".equals(tag)) {
          return new ItemSimpleTryTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_try_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIALLISTENINGDAILY: {
        if ("layout/item_special_listening_daily_0".equals(tag)) {
          return new ItemSpecialListeningDailyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_special_listening_daily is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIALLISTENINGEXAMREALCHILD: {
        if ("layout/item_special_listening_exam_real_child_0".equals(tag)) {
          return new ItemSpecialListeningExamRealChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_special_listening_exam_real_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIKAUTHORNOMORELIST: {
        if ("layout/item_tik_author_no_more_list_0".equals(tag)) {
          return new ItemTikAuthorNoMoreListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tik_author_no_more_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSLSITEN: {
        if ("layout/item_trans_lsit_en_0".equals(tag)) {
          return new ItemTransLsitEnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trans_lsit_en is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSSIMPLECH: {
        if ("layout/item_trans_simple_ch_0".equals(tag)) {
          return new ItemTransSimpleChBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trans_simple_ch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSSIMPLEEN: {
        if ("layout/item_trans_simple_en_0".equals(tag)) {
          return new ItemTransSimpleEnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trans_simple_en is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRANSLATEHISTORYLISTLAYOUT: {
        if ("layout/item_translate_history_list_layout_0".equals(tag)) {
          return new ItemTranslateHistoryListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_translate_history_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOFOLLOWCONTENT: {
        if ("layout/item_video_follow_content_0".equals(tag)) {
          return new ItemVideoFollowContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_follow_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORDNOTELIST: {
        if ("layout/item_word_note_list_0".equals(tag)) {
          return new ItemWordNoteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_note_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWPSDOWNLOADINGCOURSE: {
        if ("layout/item_wps_downloading_course_0".equals(tag)) {
          return new ItemWpsDownloadingCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wps_downloading_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWPSMYCOURSE: {
        if ("layout/item_wps_my_course_0".equals(tag)) {
          return new ItemWpsMyCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wps_my_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMZHUANLANAD: {
        if ("layout/item_zhuanlan_ad_0".equals(tag)) {
          return new ItemZhuanlanAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_zhuanlan_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSHIYICOLLOEXAEXAMPLEITEM: {
        if ("layout/lang_shiyi_colloexa_example_item_0".equals(tag)) {
          return new LangShiyiColloexaExampleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_shiyi_colloexa_example_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSHIYIEXAMPLEITEM: {
        if ("layout/lang_shiyi_example_item_0".equals(tag)) {
          return new LangShiyiExampleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_shiyi_example_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSHIYIGRAMBOXLAYOUT: {
        if ("layout/lang_shiyi_grambox_layout_0".equals(tag)) {
          return new LangShiyiGramboxLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_shiyi_grambox_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSHIYIHINTLAYOUT: {
        if ("layout/lang_shiyi_hint_layout_0".equals(tag)) {
          return new LangShiyiHintLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_shiyi_hint_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSHIYINAMEDGRAMFIRSTITEM: {
        if ("layout/lang_shiyi_named_gram_first_item_0".equals(tag)) {
          return new LangShiyiNamedGramFirstItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_shiyi_named_gram_first_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSHIYISYNLAYOUT: {
        if ("layout/lang_shiyi_syn_layout_0".equals(tag)) {
          return new LangShiyiSynLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_shiyi_syn_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LANGSUBSHIYIGRAMITEM: {
        if ("layout/lang_sub_shiyi_gram_item_0".equals(tag)) {
          return new LangSubShiyiGramItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lang_sub_shiyi_gram_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDGLOSSARYMODE: {
        if ("layout/layout_add_glossary_mode_0".equals(tag)) {
          return new LayoutAddGlossaryModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_glossary_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYSHARE: {
        if ("layout/layout_daily_share_0".equals(tag)) {
          return new LayoutDailyShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_share is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYSHAREEACHVIEW: {
        if ("layout/layout_daily_share_each_view_0".equals(tag)) {
          return new LayoutDailyShareEachViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_share_each_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYV11: {
        if ("layout/layout_daily_v11_0".equals(tag)) {
          return new LayoutDailyV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILLINTHEBLANKS: {
        if ("layout/layout_fill_in_the_blanks_0".equals(tag)) {
          return new LayoutFillInTheBlanksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fill_in_the_blanks is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGUIDEPAGE1: {
        if ("layout/layout_guide_page_1_0".equals(tag)) {
          return new LayoutGuidePage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_guide_page_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMENTRYSHARECONTENT: {
        if ("layout/layout_item_entry_share_content_0".equals(tag)) {
          return new LayoutItemEntryShareContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_entry_share_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEEXOPLAYERVIEW: {
        if ("layout/layout_live_exo_player_view_0".equals(tag)) {
          return new LayoutLiveExoPlayerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_exo_player_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEMEDIACONTROLLER: {
        if ("layout/layout_live_media_controller_0".equals(tag)) {
          return new LayoutLiveMediaControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_media_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLIVEPLAYERVIEW: {
        if ("layout/layout_live_player_view_0".equals(tag)) {
          return new LayoutLivePlayerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_live_player_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAINFLOATINGBANNERANDAD: {
        if ("layout/layout_main_floating_banner_and_ad_0".equals(tag)) {
          return new LayoutMainFloatingBannerAndAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_floating_banner_and_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAININDEXTABSV11: {
        if ("layout/layout_main_index_tabs_v11_0".equals(tag)) {
          return new LayoutMainIndexTabsV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_index_tabs_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAINSIMPLEMEAN: {
        if ("layout/layout_main_simple_mean_0".equals(tag)) {
          return new LayoutMainSimpleMeanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_simple_mean is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMYPRACTICEDETAIL: {
        if ("layout/layout_my_practice_detail_0".equals(tag)) {
          return new LayoutMyPracticeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_my_practice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWCEBASE: {
        if ("layout/layout_new_ce_base_0".equals(tag)) {
          return new LayoutNewCeBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_ce_base is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWTRANSLATERESULTHISTORYSI: {
        if ("layout/layout_new_translate_result_history_si_0".equals(tag)) {
          return new LayoutNewTranslateResultHistorySiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_translate_result_history_si is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPLAYBACKMEDIACONTROLLER: {
        if ("layout/layout_playback_media_controller_0".equals(tag)) {
          return new LayoutPlaybackMediaControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_playback_media_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPRACTICALEXAMPLESDETAILTITLE: {
        if ("layout/layout_practical_examples_detail_title_0".equals(tag)) {
          return new LayoutPracticalExamplesDetailTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_practical_examples_detail_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHARECHANNEL: {
        if ("layout/layout_share_channel_0".equals(tag)) {
          return new LayoutShareChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTODAYLEARNFRAGMENT: {
        if ("layout/layout_today_learn_fragment_0".equals(tag)) {
          return new LayoutTodayLearnFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_today_learn_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWRITEV11: {
        if ("layout/layout_write_v11_0".equals(tag)) {
          return new LayoutWriteV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_write_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTENDOWNLOADITEMGROUPLAYOUT: {
        if ("layout/listen_download_item_group_layout_0".equals(tag)) {
          return new ListenDownloadItemGroupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listen_download_item_group_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINEXPIREDDIALOGLAYOUT: {
        if ("layout/login_expired_dialog_layout_0".equals(tag)) {
          return new LoginExpiredDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_expired_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINLIVECARDVIEW: {
        if ("layout/main_live_card_view_0".equals(tag)) {
          return new MainLiveCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_live_card_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINLIVECARDVIEWITEM: {
        if ("layout/main_live_card_view_item_0".equals(tag)) {
          return new MainLiveCardViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_live_card_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYACTIVITYLAYOUT: {
        if ("layout/my_activity_layout_0".equals(tag)) {
          return new MyActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_activity_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWDIALOGCHOOSETOUXIANG: {
        if ("layout/new_dialog_choose_touxiang_0".equals(tag)) {
          return new NewDialogChooseTouxiangBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_dialog_choose_touxiang is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWIDENTITYPOPWINDOWITEM: {
        if ("layout/new_identity_popwindow_item_0".equals(tag)) {
          return new NewIdentityPopwindowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_identity_popwindow_item is invalid. Received: " + tag);
      }
    }
    return null;
  }

  private final ViewDataBinding internalGetViewDataBinder6(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_NEWLIJULAYOUT: {
        if ("layout/new_liju_layout_0".equals(tag)) {
          return new NewLijuLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_liju_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSTARTLAYOUT: {
        if ("layout/new_start_layout_0".equals(tag)) {
          return new NewStartLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_start_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTRANSLATELJITEM: {
        if ("layout/new_translate_lj_item_0".equals(tag)) {
          return new NewTranslateLjItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_translate_lj_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWWORDLISTITEM: {
        if ("layout/new_word_list_item_0".equals(tag)) {
          return new NewWordListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_word_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWWORDPLANLISTFRAGMENTITME: {
        if ("layout/new_word_plan_list_fragment_itme_0".equals(tag)) {
          return new NewWordPlanListFragmentItmeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_word_plan_list_fragment_itme is invalid. Received: " + tag);
      }
      case  LAYOUT_ORALRECORDVIEWLAYOUT: {
        if ("layout/oral_record_view_layout_0".equals(tag)) {
          return new OralRecordViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for oral_record_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PERMISSIONNOTICEDIALOGLAYOUT: {
        if ("layout/permission_notice_dialog_layout_0".equals(tag)) {
          return new PermissionNoticeDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_notice_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPGLOSSARYSETTINGSITEMLAYOUT: {
        if ("layout/pop_glossary_settings_item_layout_0".equals(tag)) {
          return new PopGlossarySettingsItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_glossary_settings_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPTRANSLATESETTING: {
        if ("layout/pop_translate_setting_0".equals(tag)) {
          return new PopTranslateSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_translate_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_POPWINDOWNEWDETAILMORE: {
        if ("layout/popwindow_new_detail_more_0".equals(tag)) {
          return new PopwindowNewDetailMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_new_detail_more is invalid. Received: " + tag);
      }
      case  LAYOUT_POPWINDOWNOTESETTING: {
        if ("layout/popwindow_note_setting_0".equals(tag)) {
          return new PopwindowNoteSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_note_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_POPWINDOWSENTENCECOLLECTORDER: {
        if ("layout/popwindow_sentence_collect_order_0".equals(tag)) {
          return new PopwindowSentenceCollectOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popwindow_sentence_collect_order is invalid. Received: " + tag);
      }
      case  LAYOUT_READLISTITEM: {
        if ("layout/read_list_item_0".equals(tag)) {
          return new ReadListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for read_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECITEGLOSSARYSETTINGPOPLAYOUT: {
        if ("layout/recite_glossary_setting_pop_layout_0".equals(tag)) {
          return new ReciteGlossarySettingPopLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recite_glossary_setting_pop_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTOXFORDLAYOUT: {
        if ("layout/result_oxford_layout_0".equals(tag)) {
          return new ResultOxfordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for result_oxford_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SITUATIONALDIALOGUESRESULTACTIVITYV11: {
        if ("layout/situational_dialogues_result_activity_v11_0".equals(tag)) {
          return new SituationalDialoguesResultActivityV11BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for situational_dialogues_result_activity_v11 is invalid. Received: " + tag);
      }
      case  LAYOUT_SPECIALRECITEEXAMLAYOUT: {
        if ("layout/special_recite_exam_layout_0".equals(tag)) {
          return new SpecialReciteExamLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for special_recite_exam_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPICASSISTANTITEMLAYOUT: {
        if ("layout/topic_assistant_item_layout_0".equals(tag)) {
          return new TopicAssistantItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_assistant_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPICASSISTANTLAYOUT: {
        if ("layout/topic_assistant_layout_0".equals(tag)) {
          return new TopicAssistantLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for topic_assistant_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSLATEERRORWORDLAYOUT: {
        if ("layout/translate_error_word_layout_0".equals(tag)) {
          return new TranslateErrorWordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for translate_error_word_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TRANSLATEEXCHANGELAYOUT: {
        if ("layout/translate_exchange_layout_0".equals(tag)) {
          return new TranslateExchangeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for translate_exchange_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ZHUANLANAVATARITEM: {
        if ("layout/zhuanlan_avatar_item_0".equals(tag)) {
          return new ZhuanlanAvatarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zhuanlan_avatar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ZHUANLANFRAGMENTLAYOUT: {
        if ("layout/zhuanlan_fragment_layout_0".equals(tag)) {
          return new ZhuanlanFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zhuanlan_fragment_layout is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases are split into methods of at most 50 layouts each.
      int methodIndex = (localizedLayoutId - 1) / 50;
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinder0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinder1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinder2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinder3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinder4(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return internalGetViewDataBinder5(component, view, localizedLayoutId, tag);
        }
        case 6: {
          return internalGetViewDataBinder6(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(22);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.handmark.pulltorefresh.DataBinderMapperImpl());
    result.add(new com.velberia.ai.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.base.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ocr.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.tiktok.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.ui.library.DataBinderMapperImpl());
    result.add(new com.velberia.ciba.zhuanlan.DataBinderMapperImpl());
    result.add(new com.velberia.course.DataBinderMapperImpl());
    result.add(new com.velberia.docTrans.DataBinderMapperImpl());
    result.add(new com.velberia.iflytek.DataBinderMapperImpl());
    result.add(new com.velberia.intelligentWriting.DataBinderMapperImpl());
    result.add(new com.velberia.listening.DataBinderMapperImpl());
    result.add(new com.velberia.note.DataBinderMapperImpl());
    result.add(new com.velberia.read.DataBinderMapperImpl());
    result.add(new com.velberia.si.DataBinderMapperImpl());
    result.add(new com.velberia.walkman.DataBinderMapperImpl());
    result.add(new com.velberia.wordPractice.DataBinderMapperImpl());
    result.add(new com.velberia.word_main.DataBinderMapperImpl());
    result.add(new com.velberia.write.DataBinderMapperImpl());
    result.add(new com.velberia.xiaobai.DataBinderMapperImpl());
    result.add(new com.yarolegovich.discretescrollview.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(140);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "allCorrect");
      sKeys.put(3, "analysisDone");
      sKeys.put(4, "articles");
      sKeys.put(5, "authorBean");
      sKeys.put(6, "baseMigration");
      sKeys.put(7, "bean");
      sKeys.put(8, "canEdit");
      sKeys.put(9, "canRecite");
      sKeys.put(10, "checked");
      sKeys.put(11, "clockInData");
      sKeys.put(12, "condition");
      sKeys.put(13, "content");
      sKeys.put(14, "contentLoaded");
      sKeys.put(15, "correct");
      sKeys.put(16, "count");
      sKeys.put(17, "courseData");
      sKeys.put(18, "currentCheckedId");
      sKeys.put(19, "customStyle");
      sKeys.put(20, "data");
      sKeys.put(21, "deleteEnable");
      sKeys.put(22, "editType");
      sKeys.put(23, "enabled");
      sKeys.put(24, "energyData");
      sKeys.put(25, "energySrcId");
      sKeys.put(26, "energyText");
      sKeys.put(27, "exerciseDone");
      sKeys.put(28, "feedBackBean");
      sKeys.put(29, "feedbackNum");
      sKeys.put(30, "hasContent");
      sKeys.put(31, "hasData");
      sKeys.put(32, "hasMyWave");
      sKeys.put(33, "hasResult");
      sKeys.put(34, "hasSrcWave");
      sKeys.put(35, "hasTeacher");
      sKeys.put(36, "hasTopic");
      sKeys.put(37, "hasTryMedia");
      sKeys.put(38, "hasVideo");
      sKeys.put(39, "hasVipData");
      sKeys.put(40, "hideEnergy");
      sKeys.put(41, "hintText");
      sKeys.put(42, "historyItem");
      sKeys.put(43, "iconResId");
      sKeys.put(44, "id");
      sKeys.put(45, "identity");
      sKeys.put(46, "isAd");
      sKeys.put(47, "isAllSelected");
      sKeys.put(48, "isAllowPush");
      sKeys.put(49, "isAutoPlay");
      sKeys.put(50, "isCached");
      sKeys.put(51, "isCanHitCard");
      sKeys.put(52, "isCheck");
      sKeys.put(53, "isCheckMode");
      sKeys.put(54, "isChecked");
      sKeys.put(55, "isComment");
      sKeys.put(56, "isContinue");
      sKeys.put(57, "isDefault");
      sKeys.put(58, "isDefaultUs");
      sKeys.put(59, "isDone");
      sKeys.put(60, "isDownloading");
      sKeys.put(61, "isEbb");
      sKeys.put(62, "isEdit");
      sKeys.put(63, "isEditMode");
      sKeys.put(64, "isError");
      sKeys.put(65, "isExpand");
      sKeys.put(66, "isFinish");
      sKeys.put(67, "isFirst");
      sKeys.put(68, "isHaveAd");
      sKeys.put(69, "isHistory");
      sKeys.put(70, "isInEbbinghaus");
      sKeys.put(71, "isInputEnable");
      sKeys.put(72, "isInputMode");
      sKeys.put(73, "isItemChecked");
      sKeys.put(74, "isLast");
      sKeys.put(75, "isLimitActivity");
      sKeys.put(76, "isLoading");
      sKeys.put(77, "isLogin");
      sKeys.put(78, "isNetError");
      sKeys.put(79, "isNext");
      sKeys.put(80, "isNoData");
      sKeys.put(81, "isNoHint");
      sKeys.put(82, "isNoNet");
      sKeys.put(83, "isNoPlus");
      sKeys.put(84, "isNormal");
      sKeys.put(85, "isPass");
      sKeys.put(86, "isPlaying");
      sKeys.put(87, "isPre");
      sKeys.put(88, "isProfessional");
      sKeys.put(89, "isRecording");
      sKeys.put(90, "isSelectAll");
      sKeys.put(91, "isSelected");
      sKeys.put(92, "isShowExplain");
      sKeys.put(93, "isSimple");
      sKeys.put(94, "isSingle");
      sKeys.put(95, "isSubmit");
      sKeys.put(96, "isSuccess");
      sKeys.put(97, "isSystem");
      sKeys.put(98, "isViewMore");
      sKeys.put(99, "isVip");
      sKeys.put(100, "item");
      sKeys.put(101, "joinText");
      sKeys.put(102, "locked");
      sKeys.put(103, "main");
      sKeys.put(104, "missionStarNum");
      sKeys.put(105, "model");
      sKeys.put(106, "name");
      sKeys.put(107, "netAvailable");
      sKeys.put(108, "notification");
      sKeys.put(109, "pleasure");
      sKeys.put(110, "popClickListener");
      sKeys.put(111, "price");
      sKeys.put(112, "progress");
      sKeys.put(113, "readDone");
      sKeys.put(114, "saveEnable");
      sKeys.put(115, "score");
      sKeys.put(116, "selectTab");
      sKeys.put(117, "selectedId");
      sKeys.put(118, "selectedPosition");
      sKeys.put(119, "shareClickListener");
      sKeys.put(120, "showEnergy");
      sKeys.put(121, "showRefreshLayout");
      sKeys.put(122, "showVipExclude");
      sKeys.put(123, "speed");
      sKeys.put(124, "starNum");
      sKeys.put(125, "statisticHandler");
      sKeys.put(126, "strong");
      sKeys.put(127, "subTitle");
      sKeys.put(128, "text");
      sKeys.put(129, "times");
      sKeys.put(130, "title");
      sKeys.put(131, "total");
      sKeys.put(132, "type");
      sKeys.put(133, "userVipData");
      sKeys.put(134, "videoData");
      sKeys.put(135, "viewModel");
      sKeys.put(136, "vipOnly");
      sKeys.put(137, "vm");
      sKeys.put(138, "words");
      sKeys.put(139, "wrongTime");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(323);

    static {
      sKeys.put("layout/accout_management_layout_0", R.layout.accout_management_layout);
      sKeys.put("layout/activity_1yuan_buy_result_0", R.layout.activity_1yuan_buy_result);
      sKeys.put("layout/activity_add_glossary_edit_0", R.layout.activity_add_glossary_edit);
      sKeys.put("layout/activity_add_glossary_list_0", R.layout.activity_add_glossary_list);
      sKeys.put("layout/activity_ai_polish_trans_0", R.layout.activity_ai_polish_trans);
      sKeys.put("layout/activity_bbc_list_0", R.layout.activity_bbc_list);
      sKeys.put("layout/activity_buy_success_v10_0", R.layout.activity_buy_success_v10);
      sKeys.put("layout/activity_category_course_0", R.layout.activity_category_course);
      sKeys.put("layout/activity_course_downloading_layout_0", R.layout.activity_course_downloading_layout);
      sKeys.put("layout/activity_daily_sentence_share_0", R.layout.activity_daily_sentence_share);
      sKeys.put("layout/activity_download_0", R.layout.activity_download);
      sKeys.put("layout/activity_glossary_browser_0", R.layout.activity_glossary_browser);
      sKeys.put("layout/activity_glossary_export_history_0", R.layout.activity_glossary_export_history);
      sKeys.put("layout/activity_glossary_export_setting_0", R.layout.activity_glossary_export_setting);
      sKeys.put("layout/activity_historty_exam_real_0", R.layout.activity_historty_exam_real);
      sKeys.put("layout/activity_home_list_edit_layout_0", R.layout.activity_home_list_edit_layout);
      sKeys.put("layout/activity_home_listening_v10_0", R.layout.activity_home_listening_v10);
      sKeys.put("layout/activity_identity_dict_share_0", R.layout.activity_identity_dict_share);
      sKeys.put("layout/activity_listening_share_0", R.layout.activity_listening_share);
      sKeys.put("layout/activity_logout_account_0", R.layout.activity_logout_account);
      sKeys.put("layout/activity_main4_0", R.layout.activity_main4);
      sKeys.put("layout/activity_main_identity_switch_0", R.layout.activity_main_identity_switch);
      sKeys.put("layout/activity_main_identity_switch_detail_0", R.layout.activity_main_identity_switch_detail);
      sKeys.put("layout/activity_main_practice_0", R.layout.activity_main_practice);
      sKeys.put("layout/activity_main_simple_0", R.layout.activity_main_simple);
      sKeys.put("layout/activity_main_v11_0", R.layout.activity_main_v11);
      sKeys.put("layout/activity_my_course_search_0", R.layout.activity_my_course_search);
      sKeys.put("layout/activity_my_course_search_result_0", R.layout.activity_my_course_search_result);
      sKeys.put("layout/activity_my_exchange_0", R.layout.activity_my_exchange);
      sKeys.put("layout/activity_my_exchange_list_layout_0", R.layout.activity_my_exchange_list_layout);
      sKeys.put("layout/activity_mysubscription_layout_0", R.layout.activity_mysubscription_layout);
      sKeys.put("layout/activity_novel_package_0", R.layout.activity_novel_package);
      sKeys.put("layout/activity_permission_management_0", R.layout.activity_permission_management);
      sKeys.put("layout/activity_person_info_download_record_0", R.layout.activity_person_info_download_record);
      sKeys.put("layout/activity_personal_info_download_0", R.layout.activity_personal_info_download);
      sKeys.put("layout/activity_practical_examples_0", R.layout.activity_practical_examples);
      sKeys.put("layout/activity_practical_examples_detail_0", R.layout.activity_practical_examples_detail);
      sKeys.put("layout/activity_push_setting_0", R.layout.activity_push_setting);
      sKeys.put("layout/activity_recite_calendar_0", R.layout.activity_recite_calendar);
      sKeys.put("layout/activity_recite_setting_layout_0", R.layout.activity_recite_setting_layout);
      sKeys.put("layout/activity_sentence_collect_0", R.layout.activity_sentence_collect);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_simple_try_view_all_0", R.layout.activity_simple_try_view_all);
      sKeys.put("layout/activity_special_high_score_0", R.layout.activity_special_high_score);
      sKeys.put("layout/activity_special_listening_v10_0", R.layout.activity_special_listening_v10);
      sKeys.put("layout/activity_special_recite_word_layout_0", R.layout.activity_special_recite_word_layout);
      sKeys.put("layout/activity_splash_layout_0", R.layout.activity_splash_layout);
      sKeys.put("layout/activity_tik_concern_list_0", R.layout.activity_tik_concern_list);
      sKeys.put("layout/activity_translate_v11_0", R.layout.activity_translate_v11);
      sKeys.put("layout/activity_user_center_v11_0", R.layout.activity_user_center_v11);
      sKeys.put("layout/activity_view_drawing_display_0", R.layout.activity_view_drawing_display);
      sKeys.put("layout/activity_word_result_reading_0", R.layout.activity_word_result_reading);
      sKeys.put("layout/activity_wps_course_download_operation_0", R.layout.activity_wps_course_download_operation);
      sKeys.put("layout/activity_wps_my_course_0", R.layout.activity_wps_my_course);
      sKeys.put("layout/activity_zhuanlan_author_layout_0", R.layout.activity_zhuanlan_author_layout);
      sKeys.put("layout/ai_parse_detail_layout_0", R.layout.ai_parse_detail_layout);
      sKeys.put("layout/authority_dict_layout_0", R.layout.authority_dict_layout);
      sKeys.put("layout/biji_layout_0", R.layout.ha);
      sKeys.put("layout/bind_info_item_layout_0", R.layout.bind_info_item_layout);
      sKeys.put("layout/collect_activity_layout_0", R.layout.collect_activity_layout);
      sKeys.put("layout/columnist_layout_0", R.layout.columnist_layout);
      sKeys.put("layout/common_audio_player_v10_0", R.layout.common_audio_player_v10);
      sKeys.put("layout/confirmable_style_dialog_layout_0", R.layout.confirmable_style_dialog_layout);
      sKeys.put("layout/copy_sd_file_loading_layout_0", R.layout.copy_sd_file_loading_layout);
      sKeys.put("layout/czdp_layout_content_net_0", R.layout.czdp_layout_content_net);
      sKeys.put("layout/czdp_liju_content_offline_0", R.layout.czdp_liju_content_offline);
      sKeys.put("layout/daily_follow_result_activity_v11_0", R.layout.daily_follow_result_activity_v11);
      sKeys.put("layout/daily_today_content_item3_item_0", R.layout.daily_today_content_item3_item);
      sKeys.put("layout/daily_today_content_item4_item_0", R.layout.daily_today_content_item4_item);
      sKeys.put("layout/daily_write_label_0", R.layout.daily_write_label);
      sKeys.put("layout/dialog_2_button_common_0", R.layout.dialog_2_button_common);
      sKeys.put("layout/dialog_bind_third_login_layout_0", R.layout.dialog_bind_third_login_layout);
      sKeys.put("layout/dialog_camera_select_language_0", R.layout.dialog_camera_select_language);
      sKeys.put("layout/dialog_countdown_0", R.layout.dialog_countdown);
      sKeys.put("layout/dialog_countdown_custom_0", R.layout.dialog_countdown_custom);
      sKeys.put("layout/dialog_course_ware_0", R.layout.dialog_course_ware);
      sKeys.put("layout/dialog_daily_write_edit_layout_0", R.layout.dialog_daily_write_edit_layout);
      sKeys.put("layout/dialog_delete_word_card_0", R.layout.dialog_delete_word_card);
      sKeys.put("layout/dialog_give_praise_0", R.layout.dialog_give_praise);
      sKeys.put("layout/dialog_glossary_sync_0", R.layout.dialog_glossary_sync);
      sKeys.put("layout/dialog_nps_0", R.layout.dialog_nps);
      sKeys.put("layout/dialog_personal_info_download_layout_0", R.layout.dialog_personal_info_download_layout);
      sKeys.put("layout/dialog_sentence_collect_list_empty_0", R.layout.qx);
      sKeys.put("layout/dialog_share_bottom_0", R.layout.dialog_share_bottom);
      sKeys.put("layout/dialog_tik_tok_share_0", R.layout.dialog_tik_tok_share);
      sKeys.put("layout/dialog_tik_user_center_0", R.layout.dialog_tik_user_center);
      sKeys.put("layout/dialog_weixin_pop_0", R.layout.dialog_weixin_pop);
      sKeys.put("layout/dialog_word_note_list_empty_0", R.layout.rb);
      sKeys.put("layout/down_manager_layout_0", R.layout.down_manager_layout);
      sKeys.put("layout/exam_reading_main_daily_item_0", R.layout.exam_reading_main_daily_item);
      sKeys.put("layout/exam_reading_main_type_item_0", R.layout.exam_reading_main_type_item);
      sKeys.put("layout/fragment_1yuan_buy_result_0", R.layout.fragment_1yuan_buy_result);
      sKeys.put("layout/fragment_course_audio_play_layout_0", R.layout.fragment_course_audio_play_layout);
      sKeys.put("layout/fragment_course_video_play_layout_0", R.layout.fragment_course_video_play_layout);
      sKeys.put("layout/fragment_course_webview_0", R.layout.fragment_course_webview);
      sKeys.put("layout/fragment_dark_model_setting_0", R.layout.fragment_dark_model_setting);
      sKeys.put("layout/fragment_douci_follow_layout_0", R.layout.fragment_douci_follow_layout);
      sKeys.put("layout/fragment_exam_real_layout_0", R.layout.fragment_exam_real_layout);
      sKeys.put("layout/fragment_feed_back_style_setting_0", R.layout.fragment_feed_back_style_setting);
      sKeys.put("layout/fragment_glossary_history_layout_0", R.layout.fragment_glossary_history_layout);
      sKeys.put("layout/fragment_liju_more_0", R.layout.fragment_liju_more);
      sKeys.put("layout/fragment_listening_downloaded_0", R.layout.fragment_listening_downloaded);
      sKeys.put("layout/fragment_longman_0", R.layout.fragment_longman);
      sKeys.put("layout/fragment_main_container_0", R.layout.fragment_main_container);
      sKeys.put("layout/fragment_main_content_v10_0", R.layout.fragment_main_content_v10);
      sKeys.put("layout/fragment_main_practical_layout_0", R.layout.fragment_main_practical_layout);
      sKeys.put("layout/fragment_main_practice_v11_0", R.layout.fragment_main_practice_v11);
      sKeys.put("layout/fragment_my_course_0", R.layout.fragment_my_course);
      sKeys.put("layout/fragment_one_key_login_0", R.layout.fragment_one_key_login);
      sKeys.put("layout/fragment_oral_situation_video_layout_0", R.layout.fragment_oral_situation_video_layout);
      sKeys.put("layout/fragment_oral_training_detail_chapter_goal_layout_0", R.layout.fragment_oral_training_detail_chapter_goal_layout);
      sKeys.put("layout/fragment_oral_verbal_tricks_done_layout_0", R.layout.fragment_oral_verbal_tricks_done_layout);
      sKeys.put("layout/fragment_simple_try_infinite_buy_0", R.layout.fragment_simple_try_infinite_buy);
      sKeys.put("layout/fragment_simple_try_single_buy_0", R.layout.fragment_simple_try_single_buy);
      sKeys.put("layout/fragment_special_high_score_0", R.layout.fragment_special_high_score);
      sKeys.put("layout/fragment_special_listening_daily_0", R.layout.fragment_special_listening_daily);
      sKeys.put("layout/fragment_special_listening_v10_0", R.layout.fragment_special_listening_v10);
      sKeys.put("layout/fragment_tick_word_recommend_layout_0", R.layout.fragment_tick_word_recommend_layout);
      sKeys.put("layout/fragment_tik_tok_fragment_0", R.layout.fragment_tik_tok_fragment);
      sKeys.put("layout/fragment_topic_0", R.layout.fragment_topic);
      sKeys.put("layout/fragment_user_center_v11_layout_0", R.layout.fragment_user_center_v11_layout);
      sKeys.put("layout/fragment_zhuanlan_author_0", R.layout.fragment_zhuanlan_author);
      sKeys.put("layout/high_school_guide_layout_0", R.layout.high_school_guide_layout);
      sKeys.put("layout/identity_dict_high_score_empty_layout_0", R.layout.identity_dict_high_score_empty_layout);
      sKeys.put("layout/identity_dict_high_score_gddp_item_0", R.layout.identity_dict_high_score_gddp_item);
      sKeys.put("layout/identity_dict_high_score_zthg_item_0", R.layout.identity_dict_high_score_zthg_item);
      sKeys.put("layout/identity_dict_share_0", R.layout.identity_dict_share);
      sKeys.put("layout/identity_home_pop_layout_0", R.layout.identity_home_pop_layout);
      sKeys.put("layout/identity_loading_layout_0", R.layout.identity_loading_layout);
      sKeys.put("layout/identity_rate_item_layout_0", R.layout.identity_rate_item_layout);
      sKeys.put("layout/identity_rate_item_rigth_layout_0", R.layout.identity_rate_item_rigth_layout);
      sKeys.put("layout/identity_result_mean_item_layout_0", R.layout.identity_result_mean_item_layout);
      sKeys.put("layout/item_1yuan_buy_result_guide_1_0", R.layout.item_1yuan_buy_result_guide_1);
      sKeys.put("layout/item_ai_word_recommend_0", R.layout.item_ai_word_recommend);
      sKeys.put("layout/item_common_course_card_v10_0", R.layout.item_common_course_card_v10);
      sKeys.put("layout/item_common_listening_download_little_card_v10_0", R.layout.item_common_listening_download_little_card_v10);
      sKeys.put("layout/item_common_little_card_v10_0", R.layout.item_common_little_card_v10);
      sKeys.put("layout/item_countdown_0", R.layout.item_countdown);
      sKeys.put("layout/item_course_cache_all_downloading_layout_0", R.layout.item_course_cache_all_downloading_layout);
      sKeys.put("layout/item_course_home_type11_layout_0", R.layout.item_course_home_type11_layout);
      sKeys.put("layout/item_course_home_type13_layout_0", R.layout.item_course_home_type13_layout);
      sKeys.put("layout/item_course_label_0", R.layout.item_course_label);
      sKeys.put("layout/item_douci_follow_layout_0", R.layout.item_douci_follow_layout);
      sKeys.put("layout/item_glossary_export_0", R.layout.item_glossary_export);
      sKeys.put("layout/item_glossary_export_history_0", R.layout.item_glossary_export_history);
      sKeys.put("layout/item_high_score_listening_0", R.layout.item_high_score_listening);
      sKeys.put("layout/item_high_score_reading_0", R.layout.item_high_score_reading);
      sKeys.put("layout/item_history_exam_real_child_0", R.layout.item_history_exam_real_child);
      sKeys.put("layout/item_history_exam_real_group_0", R.layout.item_history_exam_real_group);
      sKeys.put("layout/item_identity_dict_high_score_0", R.layout.item_identity_dict_high_score);
      sKeys.put("layout/item_identity_result_big_data_layout_0", R.layout.item_identity_result_big_data_layout);
      sKeys.put("layout/item_identity_result_derived_0", R.layout.item_identity_result_derived);
      sKeys.put("layout/item_identity_result_empty_layout_0", R.layout.item_identity_result_empty_layout);
      sKeys.put("layout/item_identity_result_one_text_layout_0", R.layout.item_identity_result_one_text_layout);
      sKeys.put("layout/item_identity_result_single_sentence_0", R.layout.item_identity_result_single_sentence);
      sKeys.put("layout/item_identity_result_xiaobai_layout_0", R.layout.item_identity_result_xiaobai_layout);
      sKeys.put("layout/item_identity_switch_0", R.layout.item_identity_switch);
      sKeys.put("layout/item_identity_switch_divider_0", R.layout.item_identity_switch_divider);
      sKeys.put("layout/item_longman_child_tag_0", R.layout.item_longman_child_tag);
      sKeys.put("layout/item_longman_collobox_collexa_0", R.layout.item_longman_collobox_collexa);
      sKeys.put("layout/item_longman_collobox_errorbox_error_0", R.layout.item_longman_collobox_errorbox_error);
      sKeys.put("layout/item_longman_collobox_errorbox_secheading_0", R.layout.item_longman_collobox_errorbox_secheading);
      sKeys.put("layout/item_longman_collobox_heading_0", R.layout.item_longman_collobox_heading);
      sKeys.put("layout/item_longman_collobox_section_collocate_colloc_0", R.layout.item_longman_collobox_section_collocate_colloc);
      sKeys.put("layout/item_longman_collobox_section_secheading_0", R.layout.item_longman_collobox_section_secheading);
      sKeys.put("layout/item_longman_collobox_title_0", R.layout.item_longman_collobox_title);
      sKeys.put("layout/item_longman_f2n_0", R.layout.item_longman_f2n);
      sKeys.put("layout/item_longman_f2n_example1_0", R.layout.item_longman_f2n_example1);
      sKeys.put("layout/item_longman_f2n_parent_0", R.layout.item_longman_f2n_parent);
      sKeys.put("layout/item_longman_freq_0", R.layout.item_longman_freq);
      sKeys.put("layout/item_longman_head_info_0", R.layout.item_longman_head_info);
      sKeys.put("layout/item_longman_link_group_0", R.layout.item_longman_link_group);
      sKeys.put("layout/item_longman_link_item_0", R.layout.item_longman_link_item);
      sKeys.put("layout/item_longman_symbol_0", R.layout.item_longman_symbol);
      sKeys.put("layout/item_longman_thes_box_0", R.layout.item_longman_thes_box);
      sKeys.put("layout/item_longman_thes_section_0", R.layout.item_longman_thes_section);
      sKeys.put("layout/item_longman_usage_box_0", R.layout.item_longman_usage_box);
      sKeys.put("layout/item_main_edit_home_list_card_layout_0", R.layout.item_main_edit_home_list_card_layout);
      sKeys.put("layout/item_main_edit_home_list_dou_layout_0", R.layout.item_main_edit_home_list_dou_layout);
      sKeys.put("layout/item_main_index_application_each_item_0", R.layout.item_main_index_application_each_item);
      sKeys.put("layout/item_main_index_no_more_footer_0", R.layout.item_main_index_no_more_footer);
      sKeys.put("layout/item_main_index_single_img_layout_0", R.layout.item_main_index_single_img_layout);
      sKeys.put("layout/item_main_index_single_img_v11_layout_0", R.layout.item_main_index_single_img_v11_layout);
      sKeys.put("layout/item_main_index_top_title_bottom_img_layout_0", R.layout.item_main_index_top_title_bottom_img_layout);
      sKeys.put("layout/item_main_index_voa_0", R.layout.item_main_index_voa);
      sKeys.put("layout/item_main_only_img_layout_0", R.layout.item_main_only_img_layout);
      sKeys.put("layout/item_main_page_big_pic_ad_0", R.layout.item_main_page_big_pic_ad);
      sKeys.put("layout/item_main_page_content_info_0", R.layout.item_main_page_content_info);
      sKeys.put("layout/item_main_page_feedback_0", R.layout.item_main_page_feedback);
      sKeys.put("layout/item_main_page_first_operational_0", R.layout.item_main_page_first_operational);
      sKeys.put("layout/item_main_page_footer_0", R.layout.item_main_page_footer);
      sKeys.put("layout/item_main_page_input_edit_v11_0", R.layout.item_main_page_input_edit_v11);
      sKeys.put("layout/item_main_page_operation_0", R.layout.item_main_page_operation);
      sKeys.put("layout/item_main_page_real_ad_0", R.layout.item_main_page_real_ad);
      sKeys.put("layout/item_main_page_real_ad_for_identity_0", R.layout.item_main_page_real_ad_for_identity);
      sKeys.put("layout/item_main_page_real_big_image_ad_0", R.layout.item_main_page_real_big_image_ad);
      sKeys.put("layout/item_main_page_real_course_0", R.layout.item_main_page_real_course);
      sKeys.put("layout/item_main_page_real_full_screen_ad_0", R.layout.item_main_page_real_full_screen_ad);
      sKeys.put("layout/item_main_page_real_listening_0", R.layout.item_main_page_real_listening);
      sKeys.put("layout/item_main_page_real_normal_0", R.layout.item_main_page_real_normal);
      sKeys.put("layout/item_main_page_real_operation_0", R.layout.item_main_page_real_operation);
      sKeys.put("layout/item_main_page_real_reading_0", R.layout.item_main_page_real_reading);
      sKeys.put("layout/item_main_page_real_reading_operation_0", R.layout.item_main_page_real_reading_operation);
      sKeys.put("layout/item_main_page_real_recent_learning_0", R.layout.item_main_page_real_recent_learning);
      sKeys.put("layout/item_main_page_real_speaking_0", R.layout.item_main_page_real_speaking);
      sKeys.put("layout/item_main_page_real_superb_big_image_ad_0", R.layout.item_main_page_real_superb_big_image_ad);
      sKeys.put("layout/item_main_page_real_switch_tab_0", R.layout.item_main_page_real_switch_tab);
      sKeys.put("layout/item_main_page_real_three_pic_ad_0", R.layout.item_main_page_real_three_pic_ad);
      sKeys.put("layout/item_main_page_real_wheels_0", R.layout.item_main_page_real_wheels);
      sKeys.put("layout/item_main_page_recent_learning_0", R.layout.item_main_page_recent_learning);
      sKeys.put("layout/item_main_page_related_me_container_0", R.layout.item_main_page_related_me_container);
      sKeys.put("layout/item_main_page_special_practice_0", R.layout.item_main_page_special_practice);
      sKeys.put("layout/item_main_page_special_practice_parent_0", R.layout.item_main_page_special_practice_parent);
      sKeys.put("layout/item_main_page_three_pic_ad_0", R.layout.item_main_page_three_pic_ad);
      sKeys.put("layout/item_main_page_tik_tok_0", R.layout.item_main_page_tik_tok);
      sKeys.put("layout/item_main_page_tik_tok_content_0", R.layout.item_main_page_tik_tok_content);
      sKeys.put("layout/item_main_page_title_0", R.layout.item_main_page_title);
      sKeys.put("layout/item_main_page_view_more_0", R.layout.item_main_page_view_more);
      sKeys.put("layout/item_main_page_wheels_0", R.layout.item_main_page_wheels);
      sKeys.put("layout/item_main_page_wheels_item_0", R.layout.item_main_page_wheels_item);
      sKeys.put("layout/item_main_page_white_switch_holder_0", R.layout.item_main_page_white_switch_holder);
      sKeys.put("layout/item_main_samll_img_layout_0", R.layout.item_main_samll_img_layout);
      sKeys.put("layout/item_main_simple_0", R.layout.item_main_simple);
      sKeys.put("layout/item_main_small_img_item_layout_0", R.layout.item_main_small_img_item_layout);
      sKeys.put("layout/item_new_ce_content_0", R.layout.item_new_ce_content);
      sKeys.put("layout/item_new_ce_content_explain_0", R.layout.item_new_ce_content_explain);
      sKeys.put("layout/item_new_ce_tag_0", R.layout.item_new_ce_tag);
      sKeys.put("layout/item_new_detail_read_source_0", R.layout.item_new_detail_read_source);
      sKeys.put("layout/item_new_detail_text_0", R.layout.item_new_detail_text);
      sKeys.put("layout/item_new_detail_title_0", R.layout.item_new_detail_title);
      sKeys.put("layout/item_new_detail_video_0", R.layout.item_new_detail_video);
      sKeys.put("layout/item_new_translate_result_ai_layout_0", R.layout.item_new_translate_result_ai_layout);
      sKeys.put("layout/item_new_translate_result_biji_layout_0", R.layout.item_new_translate_result_biji_layout);
      sKeys.put("layout/item_oral_exam_type_normal_layout_0", R.layout.item_oral_exam_type_normal_layout);
      sKeys.put("layout/item_oral_exam_type_title_layout_0", R.layout.item_oral_exam_type_title_layout);
      sKeys.put("layout/item_oral_goal_layout_0", R.layout.item_oral_goal_layout);
      sKeys.put("layout/item_oral_verbal_tricks_add_layout_0", R.layout.item_oral_verbal_tricks_add_layout);
      sKeys.put("layout/item_oral_verbal_tricks_done_layout_0", R.layout.item_oral_verbal_tricks_done_layout);
      sKeys.put("layout/item_person_info_download_record_layout_0", R.layout.item_person_info_download_record_layout);
      sKeys.put("layout/item_practical_example_detail_expand_0", R.layout.item_practical_example_detail_expand);
      sKeys.put("layout/item_practical_example_detail_footer_0", R.layout.item_practical_example_detail_footer);
      sKeys.put("layout/item_practical_example_detail_normal_0", R.layout.item_practical_example_detail_normal);
      sKeys.put("layout/item_practical_examples_list_0", R.layout.item_practical_examples_list);
      sKeys.put("layout/item_practical_header_layout_0", R.layout.item_practical_header_layout);
      sKeys.put("layout/item_practical_item_layout_0", R.layout.item_practical_item_layout);
      sKeys.put("layout/item_reading_word_symbol_0", R.layout.item_reading_word_symbol);
      sKeys.put("layout/item_reading_word_symbol_video_0", R.layout.item_reading_word_symbol_video);
      sKeys.put("layout/item_real_main_page_title_0", R.layout.item_real_main_page_title);
      sKeys.put("layout/item_real_special_listening_title_0", R.layout.item_real_special_listening_title);
      sKeys.put("layout/item_result_identity_double_line_0", R.layout.item_result_identity_double_line);
      sKeys.put("layout/item_sentence_collect_0", R.layout.item_sentence_collect);
      sKeys.put("layout/item_simple_try_image_view_0", R.layout.item_simple_try_image_view);
      sKeys.put("layout/item_simple_try_title_0", R.layout.item_simple_try_title);
      sKeys.put("layout/item_special_listening_daily_0", R.layout.item_special_listening_daily);
      sKeys.put("layout/item_special_listening_exam_real_child_0", R.layout.item_special_listening_exam_real_child);
      sKeys.put("layout/item_tik_author_no_more_list_0", R.layout.item_tik_author_no_more_list);
      sKeys.put("layout/item_trans_lsit_en_0", R.layout.item_trans_lsit_en);
      sKeys.put("layout/item_trans_simple_ch_0", R.layout.item_trans_simple_ch);
      sKeys.put("layout/item_trans_simple_en_0", R.layout.item_trans_simple_en);
      sKeys.put("layout/item_translate_history_list_layout_0", R.layout.item_translate_history_list_layout);
      sKeys.put("layout/item_video_follow_content_0", R.layout.item_video_follow_content);
      sKeys.put("layout/item_word_note_list_0", R.layout.aa_);
      sKeys.put("layout/item_wps_downloading_course_0", R.layout.item_wps_downloading_course);
      sKeys.put("layout/item_wps_my_course_0", R.layout.item_wps_my_course);
      sKeys.put("layout/item_zhuanlan_ad_0", R.layout.item_zhuanlan_ad);
      sKeys.put("layout/lang_shiyi_colloexa_example_item_0", R.layout.lang_shiyi_colloexa_example_item);
      sKeys.put("layout/lang_shiyi_example_item_0", R.layout.lang_shiyi_example_item);
      sKeys.put("layout/lang_shiyi_grambox_layout_0", R.layout.lang_shiyi_grambox_layout);
      sKeys.put("layout/lang_shiyi_hint_layout_0", R.layout.lang_shiyi_hint_layout);
      sKeys.put("layout/lang_shiyi_named_gram_first_item_0", R.layout.lang_shiyi_named_gram_first_item);
      sKeys.put("layout/lang_shiyi_syn_layout_0", R.layout.lang_shiyi_syn_layout);
      sKeys.put("layout/lang_sub_shiyi_gram_item_0", R.layout.lang_sub_shiyi_gram_item);
      sKeys.put("layout/layout_add_glossary_mode_0", R.layout.layout_add_glossary_mode);
      sKeys.put("layout/layout_daily_share_0", R.layout.layout_daily_share);
      sKeys.put("layout/layout_daily_share_each_view_0", R.layout.layout_daily_share_each_view);
      sKeys.put("layout/layout_daily_v11_0", R.layout.layout_daily_v11);
      sKeys.put("layout/layout_fill_in_the_blanks_0", R.layout.layout_fill_in_the_blanks);
      sKeys.put("layout/layout_guide_page_1_0", R.layout.layout_guide_page_1);
      sKeys.put("layout/layout_item_entry_share_content_0", R.layout.layout_item_entry_share_content);
      sKeys.put("layout/layout_live_exo_player_view_0", R.layout.layout_live_exo_player_view);
      sKeys.put("layout/layout_live_media_controller_0", R.layout.layout_live_media_controller);
      sKeys.put("layout/layout_live_player_view_0", R.layout.layout_live_player_view);
      sKeys.put("layout/layout_main_floating_banner_and_ad_0", R.layout.layout_main_floating_banner_and_ad);
      sKeys.put("layout/layout_main_index_tabs_v11_0", R.layout.layout_main_index_tabs_v11);
      sKeys.put("layout/layout_main_simple_mean_0", R.layout.layout_main_simple_mean);
      sKeys.put("layout/layout_my_practice_detail_0", R.layout.layout_my_practice_detail);
      sKeys.put("layout/layout_new_ce_base_0", R.layout.layout_new_ce_base);
      sKeys.put("layout/layout_new_translate_result_history_si_0", R.layout.layout_new_translate_result_history_si);
      sKeys.put("layout/layout_playback_media_controller_0", R.layout.layout_playback_media_controller);
      sKeys.put("layout/layout_practical_examples_detail_title_0", R.layout.layout_practical_examples_detail_title);
      sKeys.put("layout/layout_share_channel_0", R.layout.layout_share_channel);
      sKeys.put("layout/layout_today_learn_fragment_0", R.layout.layout_today_learn_fragment);
      sKeys.put("layout/layout_write_v11_0", R.layout.layout_write_v11);
      sKeys.put("layout/listen_download_item_group_layout_0", R.layout.listen_download_item_group_layout);
      sKeys.put("layout/login_expired_dialog_layout_0", R.layout.login_expired_dialog_layout);
      sKeys.put("layout/main_live_card_view_0", R.layout.main_live_card_view);
      sKeys.put("layout/main_live_card_view_item_0", R.layout.main_live_card_view_item);
      sKeys.put("layout/my_activity_layout_0", R.layout.my_activity_layout);
      sKeys.put("layout/new_dialog_choose_touxiang_0", R.layout.new_dialog_choose_touxiang);
      sKeys.put("layout/new_identity_popwindow_item_0", R.layout.new_identity_popwindow_item);
      sKeys.put("layout/new_liju_layout_0", R.layout.new_liju_layout);
      sKeys.put("layout/new_start_layout_0", R.layout.new_start_layout);
      sKeys.put("layout/new_translate_lj_item_0", R.layout.new_translate_lj_item);
      sKeys.put("layout/new_word_list_item_0", R.layout.new_word_list_item);
      sKeys.put("layout/new_word_plan_list_fragment_itme_0", R.layout.new_word_plan_list_fragment_itme);
      sKeys.put("layout/oral_record_view_layout_0", R.layout.oral_record_view_layout);
      sKeys.put("layout/permission_notice_dialog_layout_0", R.layout.permission_notice_dialog_layout);
      sKeys.put("layout/pop_glossary_settings_item_layout_0", R.layout.pop_glossary_settings_item_layout);
      sKeys.put("layout/pop_translate_setting_0", R.layout.pop_translate_setting);
      sKeys.put("layout/popwindow_new_detail_more_0", R.layout.popwindow_new_detail_more);
      sKeys.put("layout/popwindow_note_setting_0", R.layout.popwindow_note_setting);
      sKeys.put("layout/popwindow_sentence_collect_order_0", R.layout.popwindow_sentence_collect_order);
      sKeys.put("layout/read_list_item_0", R.layout.read_list_item);
      sKeys.put("layout/recite_glossary_setting_pop_layout_0", R.layout.recite_glossary_setting_pop_layout);
      sKeys.put("layout/result_oxford_layout_0", R.layout.result_oxford_layout);
      sKeys.put("layout/situational_dialogues_result_activity_v11_0", R.layout.situational_dialogues_result_activity_v11);
      sKeys.put("layout/special_recite_exam_layout_0", R.layout.special_recite_exam_layout);
      sKeys.put("layout/topic_assistant_item_layout_0", R.layout.topic_assistant_item_layout);
      sKeys.put("layout/topic_assistant_layout_0", R.layout.topic_assistant_layout);
      sKeys.put("layout/translate_error_word_layout_0", R.layout.translate_error_word_layout);
      sKeys.put("layout/translate_exchange_layout_0", R.layout.translate_exchange_layout);
      sKeys.put("layout/zhuanlan_avatar_item_0", R.layout.zhuanlan_avatar_item);
      sKeys.put("layout/zhuanlan_fragment_layout_0", R.layout.zhuanlan_fragment_layout);
    }
  }
}
