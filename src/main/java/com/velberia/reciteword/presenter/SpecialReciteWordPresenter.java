/*
 * Runs one recite session over a single word book, keeping session state in three queues and a few
 * counters. loadSpecialWordsByBookName loads the book through the DAO, fills the review queue with
 * due state-3 and then state-2 words, tops it up with unshown new words up to the quota, and shows
 * the first word. Each shown word is fetched through ReciteViewModel; its exam LiveData observer
 * stores the paraphrase and picks the normal or exam layout from the word's state. The screen's
 * answers go to the dealWith methods, which write the new state through the DAO, may requeue the
 * word for today, and advance. When all queues are empty the result view is shown; clocking in
 * goes through the share LiveData.
 */
package com.velberia.reciteword.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.reciteword.dao.IReciteWordDao;
import com.velberia.reciteword.dao.SpecialReciteWordDaoImpl;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ExamDataModelWrapper;
import com.velberia.reciteword.model.ParaphraseItem;
import com.velberia.reciteword.model.ReciteShareResultModel;
import com.velberia.reciteword.model.ReciteViewModel;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.TimeUtils;
import com.velberia.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;

public class SpecialReciteWordPresenter extends WordDaoPresenter<SpecialReciteWordContract.View, IReciteWordDao> implements SpecialReciteWordContract {
    private static final String TAG = SpecialReciteWordPresenter.class.getSimpleName();

    /**
     * Null until loadSpecialWordsByBookName runs; most methods dereference it, so that call must
     * come first.
     */
    private ReciteWordBookModel reciteBook;
    private String bookName = "";

    private boolean isLastGroup = false;

    /**
     * Pop order in processNextWord is review, then new learning, then backup; backup only receives
     * words requeued during this session.
     */
    private LinkedList<ReciteWordModel> mReviewList;
    private LinkedList<ReciteWordModel> mNewLearningList;
    private LinkedList<ReciteWordModel> mBackupReviewList;

    private ReciteWordModel currentWordModel;

    private int bookId;

    private ReciteViewModel viewModel;

    /**
     * Set in reset(); the result view receives now minus this value as the time spent.
     */
    long startTimeMillis;

    /**
     * Count of answers recorded this session by increaseLearning; once it reaches leftCount, no
     * more words are requeued.
     */
    private int learning_progress = 0;

    private int reviewWordNum = 0;
    private int newWordNum = 0;
    private int leftCount = 0;
    /**
     * Due state-3 plus due state-2 plus state-0 words at session start; compared with leftCount to
     * decide how far the backup queue may grow.
     */
    private int availableWordCounts;
    private int type;
    /**
     * Not cleared by reset(), so the words_show event is sent at most once per presenter instance.
     */
    private boolean wordsShowStatistic = false;

    public SpecialReciteWordPresenter(SpecialReciteWordContract.View view, String bookName, int bookId, FragmentActivity viewModelStoreOwner) {
        super(view);
        this.bookName = bookName;
        this.bookId = bookId;
        mReviewList = new LinkedList<>();
        mNewLearningList = new LinkedList<>();
        mBackupReviewList = new LinkedList<>();
        viewModel = ViewModelProviders.of(viewModelStoreOwner).get(ReciteViewModel.class);

        // Fires after searchWordInfoForNewRecite delivers the word data. A state-0 word is counted
        // as new and any other state as review, then the data is stored and a layout chosen.
        viewModel.getExamLiveData().observe(viewModelStoreOwner, wrapper -> {
            getView().hideLoading();
            getView().stopMediaEngine();
            getView().showReciteFlowLayout();
            if (currentWordModel == null) {
                return;
            }
            // 统计新词和复习个数
            if (currentWordModel.getState() == 0) {
                newWordNum++;
            } else {
                reviewWordNum++;
            }
            prepareExamData(wrapper);

        });

        // A null value means no share data, so only the loading indicator is hidden. Otherwise the
        // result view is redrawn, the event is logged and today's learned words are read on the io
        // scheduler, and the share window opens on the main thread.
        viewModel.getShareLiveData().observe(viewModelStoreOwner, data -> {
            getView().hideLoading();
            if (data == null) {
                return;
            }
            prepareResultData();
            Observable.create(new ObservableOnSubscribe<List<? extends IGlossaryBrowser>>() {
                @Override
                public void subscribe(ObservableEmitter<List<? extends IGlossaryBrowser>> emitter) throws Exception {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "word_immediately")
                            .eventParam("channel", "moments")
                            .build());
                    List<ReciteWordModel> list = ReciteDataBase.getInstance().getReciteTodayLearnedWords(bookName, bookId, System.currentTimeMillis());
                    emitter.onNext(list);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        getView().openShareWindow(data, list);
                    });
        });

        // Error type 1 is the network error screen; the message is reported together with a
        // SocketTimeoutException for statistics.
        viewModel.getErrorNetLiveData().observe(viewModelStoreOwner, msg->{
            getView().hideLoading();
            getView().showErrorView(1);
            CrashHandler.getInstance().handleStatistic(new SocketTimeoutException(), msg);
        });
    }

    @Override
    public void loadSpecialWordsByBookName(String bookName) {
        reset();
        reciteBook = mDao.getReciteBook(bookName, bookId, System.currentTimeMillis());
        if (reciteBook == null) {
            return;
        }
        type = reciteBook.getType();
        // Insist days grow only when the stored latest date is not today. updateWordBookLatestTime
        // then sets it to now, so a second load on the same day does not count again.
        boolean todayClockIn = TimeUtils.checklatestTimeIsToday(reciteBook.getLatestDate(), System.currentTimeMillis());
        if (!todayClockIn) {
            int insistDays = reciteBook.getInsistDays() + 1;
            mDao.updateReciteBookInsistDays(bookName, bookId, insistDays);
            reciteBook.setInsistDays(insistDays);
        }

        updateWordBookLatestTime();

        startFetchData();
    }

    private void reset() {
        leftCount = 0;
        newWordNum = 0;
        reviewWordNum = 0;
        startTimeMillis = System.currentTimeMillis();
        learning_progress = 0;
        mReviewList.clear();
        mNewLearningList.clear();
        mBackupReviewList.clear();

    }


    private void startFetchData() {
        // Quota: if today's count already reached the maximum, another round of 20 is given;
        // otherwise only the remainder. Example: max 50, done 30 gives 20; done 60 also gives 20.
        int todayLearnedCount = reciteBook.getEverydayLearningCount();
        int todayShouldLearnCounts = reciteBook.getMaxLearningCount();
        if (todayLearnedCount >= todayShouldLearnCounts) {
            leftCount = 20;
        } else {
            leftCount = todayShouldLearnCounts - todayLearnedCount;
        }

        long currentTime = System.currentTimeMillis();
        availableWordCounts = getAvailableWordCounts(currentTime);

        // 从历史记录中随机选择待复习的单词组 (state 3: 不认识, state 2: 不确定)
        List<ReciteWordModel> forgettingList = randomPastWordsByState(3, currentTime);
        int forgettingListSize = forgettingList.size();
        // Example with leftCount 20: 25 due state-3 words fill the whole quota. With 5 state-3 and
        // 10 state-2 words, all 15 become reviews and 5 new words are requested.
        if (forgettingListSize >= leftCount) {
            addLocalListToGlobalReviewList(forgettingList, leftCount);
            beforeShowWordData();
            return;
        } else {
            addLocalListToGlobalReviewList(forgettingList, forgettingListSize);
        }

        List<ReciteWordModel> unsureList = randomPastWordsByState(2, currentTime);
        int unsureListSize = unsureList.size();
        if (forgettingListSize + unsureListSize >= leftCount) {
            addLocalListToGlobalReviewList(unsureList, leftCount - forgettingListSize);
            beforeShowWordData();
            return;
        } else {
            addLocalListToGlobalReviewList(unsureList, unsureListSize);
        }

        int tempNewWordLeftCount = leftCount - (forgettingListSize + unsureListSize);

        // The DAO may return fewer than asked; the copy below clips to the list size.
        List<ReciteWordModel> unshowedNewWords = randomSelectLimitUnshownWord(tempNewWordLeftCount);

        addLocalListToGlobalNewLearningList(unshowedNewWords, tempNewWordLeftCount);

        beforeShowWordData();

    }

    /**
     * Words still workable today: due state-3, due state-2 and never-touched state-0 words.
     */
    private int getAvailableWordCounts(long currentTime) {
        int forgetCount = getPastWordsCountByState(3, currentTime);
        int unsureCount = getPastWordsCountByState(2, currentTime);
        int untouchCount = mDao.getReciteWordsCount(bookName, bookId, 0);
        return forgetCount + unsureCount + untouchCount;
    }

    private void beforeShowWordData() {
        if (mReviewList == null || mNewLearningList == null) {
            return;
        }
        // A null reciteBook is already dereferenced in the event parameters, so this path requires
        // a loaded book.
        if (wordsShowStatistic != true) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("words_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", Utils.getV10IdentityString())
                    .eventParam("content", reciteBook.getBookName())
                    .eventParam("days", reciteBook == null ? 0 : reciteBook.getInsistDays())
                    .build());
            wordsShowStatistic = true;
        }
        processNextWord();
    }

    @Override
    public void processNextWord() {
        // Session end: the book is the last group only when the state-1 count equals its word
        // count, which also marks it complete in the model and the DAO.
        if (mReviewList.isEmpty() && mNewLearningList.isEmpty() && mBackupReviewList.isEmpty()) {
            int learnedWordCounts = mDao.getReciteWordsCount(bookName, bookId, 1);
            boolean lastGroup = learnedWordCounts == reciteBook.getWordCount();
            if (lastGroup) {
                isLastGroup = true;
            } else {
                isLastGroup = false;
            }
            if (isLastGroup) {
                reciteBook.setComplete(true);
                mDao.updateReciteBookIsComplete(bookName, bookId, true);
            }
            prepareResultData();
            return;
        }
        // Shown before the pop, so the word about to appear is still counted. Example: 3 reviews
        // and 2 new words report new 2, review 3.
        showCurrentProgress();
        if (!mReviewList.isEmpty()) {
            currentWordModel = mReviewList.pop();
            inflateWordModel();
        } else if (!mNewLearningList.isEmpty()) {
            currentWordModel = mNewLearningList.pop();
            inflateWordModel();
        } else if (!mBackupReviewList.isEmpty()) {
            currentWordModel = mBackupReviewList.pop();
            inflateWordModel();
        }
    }

    @Override
    public ReciteWordModel getCurrentReciteWordModel() {
        return currentWordModel;
    }

    @Override
    public ReciteWordBookModel getCurrentReciteBookModel() {
        return reciteBook;
    }

    /**
     * The word's details arrive asynchronously through the exam observer, which then decides the
     * layout.
     */
    private void inflateWordModel() {
        if (currentWordModel == null) {
            return;
        }
        loadConcreteWordInformation();
    }

    @Override
    public void refreshCurrentWordData() {
        inflateWordModel();
    }

    private void prepareResultData() {
        getView().showResultView(isLastGroup, reviewWordNum, newWordNum, System.currentTimeMillis() - startTimeMillis);
    }


    private void showCurrentProgress() {
        getView().showCurrentTask(mNewLearningList.size(), mReviewList.size() + mBackupReviewList.size());

    }

    @Override
    public void checkCurrentWordStateAfterExamResult(boolean correct) {
            // When offline, only a toast is shown: the answer is neither stored nor acted on.
            if (!Utils.isNetConnectNoMsg(getView().getContext())) {
                KToast.show(getView().getContext(), "网络连接错误，请检查网络");
                return;
            }
            // Read before updateCurrentCorrect overwrites the stored result, because the state-3
            // case below depends on the previous answer.
            boolean lastExamCorrect = currentWordModel.isExamCorrect();
            updateCurrentCorrect(correct);
            int state = currentWordModel.getState();
            if (correct) {
                // An "unknown" word counts as mastered only if the earlier stored exam result was
                // also correct; that result is read before updateCurrentCorrect overwrites the
                // model.
                if (state == 3) {
                    if (lastExamCorrect) {
                        dealWithMarkMastered();
                    } else {
                        dealWithUnKnown(true);
                    }
                } else {
                    dealWithMarkMastered();
                }
            } else {
                // On a wrong answer nothing moves on; the screen shows the paraphrase and later
                // calls one of the dealWith methods or updateWordStateWithoutProcessNext.
                getView().readyToShowParaphrase(state);
            }
    }

    private void updateCurrentCorrect(boolean correct) {
        currentWordModel.setExamCorrect(correct);
        mDao.updateReciteWordExamResult(bookName, currentWordModel.getWord(), bookId, correct);
    }

    /**
     * Sets state 1 with the current time, counts the answer and advances; a mastered word is never
     * requeued.
     */
    @Override
    public void dealWithMarkMastered() {
        if (currentWordModel != null) {
            updateWordState(currentWordModel.getWord(), 1, System.currentTimeMillis());
            increaseLearning();
            processNextWord();
        }
    }

    /**
     * When alwaysLearning is false, nothing is written: the word is skipped and the next one
     * shown.
     */
    @Override
    public void dealWithUnKnown(boolean alwaysLearning) {
        if (currentWordModel == null) {
            return;
        }
        if (alwaysLearning) {
            // A word already in state 3 is pushed to the next day and not requeued; a word
            // entering state 3 keeps the current time and may be requeued for another pass today.
            if (currentWordModel.getState() == 3) {
                //当前已经是不认识, 不保证复习次数
                long nextTime = TimeUtils.getNextDayTimeMillis(System.currentTimeMillis());
                updateWordState(currentWordModel.getWord(), 3, nextTime);
            } else {
                updateWordState(currentWordModel.getWord(), 3, System.currentTimeMillis());

                insertWordToLastOnlyForTodayReview();

            }
            increaseLearning();
        }
        processNextWord();
    }

    /**
     * Same flow as dealWithUnKnown, but state 2 is always written with the current time and the
     * word may always be requeued.
     */
    @Override
    public void dealWithUnSure(boolean alwaysLearning) {
        if (currentWordModel == null) {
            return;
        }
        if (alwaysLearning) {
            updateWordState(currentWordModel.getWord(), 2, System.currentTimeMillis());

            insertWordToLastOnlyForTodayReview();

            increaseLearning();
        }
        processNextWord();
    }

    /**
     * Performs the state write of dealWithUnKnown or dealWithUnSure without advancing, then
     * refreshes the task counts so the screen can stay on the word.
     */
    @Override
    public void updateWordStateWithoutProcessNext(int state) {
        // Captured before updateWordState changes the model's state, since the requeue below
        // depends on the earlier value.
        int originalState = currentWordModel.getState();
        if (state == 3) {
            if (originalState == 3) {
                //当前已经是不认识, 不保证复习次数
                long nextTime = TimeUtils.getNextDayTimeMillis(System.currentTimeMillis());
                updateWordState(currentWordModel.getWord(), state, nextTime);
            } else {
                updateWordState(currentWordModel.getWord(), state, System.currentTimeMillis());

            }
        } else if (state == 2) {
            updateWordState(currentWordModel.getWord(), state, System.currentTimeMillis());
        }

        if (originalState != 3 ) {
            insertWordToLastOnlyForTodayReview();
        }
        increaseLearning();

        showCurrentProgress();
    }


    /**
     * Requeuing happens before increaseLearning, so learning_progress excludes the current answer.
     * If fewer words are available than the quota, the backup queue may grow up to the shortfall
     * at no cost; beyond that, a slot is bought by dropping a new word. Example: leftCount 20,
     * available 15: backup 3 is below 5, so the word is added; with backup 5, a new word is
     * removed first.
     */
    private boolean hasAvailableSpaceForReviewWord() {
        if (leftCount <= learning_progress ) {
            return false;
        }
        if (availableWordCounts < leftCount) {
            if ( mBackupReviewList.size() < leftCount - availableWordCounts) {
                return true;
            }
        } else {
            if (checkAvailableSpaceForRemovingNewWordList()) {
                return true;
            } else {
                return false;
            }
        }
        return checkAvailableSpaceForRemovingNewWordList();
    }


    /**
     * Side effect: a true result has already removed the head of the new-word queue, keeping the
     * session total within the quota.
     */
    private boolean checkAvailableSpaceForRemovingNewWordList() {
        if (mNewLearningList.isEmpty()) {
            return false;
        }
        mNewLearningList.remove();
        return true;

    }

    /**
     * Appends the same model object, so when it is popped later its updated state 2 or 3 leads to
     * the exam layout.
     */
    private void insertWordToLastOnlyForTodayReview() {
        if (hasAvailableSpaceForReviewWord()) {
            mBackupReviewList.addLast(currentWordModel);
        }
    }


    @Override
    public void updateWordBookLatestTime() {
        long timeToday = System.currentTimeMillis();
        mDao.updateReciteWordBookLatestTime(bookName, bookId, timeToday);
        if (reciteBook != null) {
            reciteBook.setLatestDate(timeToday);
        }
    }

    /**
     * The result comes back through the share LiveData observer set up in the constructor.
     */
    @Override
    public void clockIn() {
        getView().showLoading();
        viewModel.getSharePicture();
    }

    @Override
    public void dealWithShareSuccess() {
        // Only the first success per day raises the clock-in count, guarded by the in-memory
        // isTodayClockedIn flag.
        if (!reciteBook.isTodayClockedIn()) {
            int clockedInNumbers = reciteBook.getClockInNum() + 1;
            reciteBook.setClockInNum(clockedInNumbers);
            mDao.updateReciteBookClockIn(bookName, bookId, System.currentTimeMillis(), clockedInNumbers);
            reciteBook.setTodayClockedIn(true);
            KToast.show(getView().getContext(), "打卡成功");
        }
    }

    /**
     * Decides what happens after the result view from DAO counts. When every word is in state 1
     * and this session ended the book, the book is reset and the main page opened; otherwise the
     * ready layout is shown. Nothing due and no new words only shows a toast. Any remaining work
     * logs words_learnstart and shows the ready layout.
     */
    @Override
    public void checkHasLeftWords() {
        long currentTime = System.currentTimeMillis();
        int unsureTodayWords = getPastWordsCountByState(2, currentTime);
        int forgetTodayWords = getPastWordsCountByState(3, currentTime);
        int newLearningTodayWords = mDao.getReciteWordsCount(bookName, bookId, 0);
        int todayMasterWords = mDao.getReciteWordsCount(bookName, bookId, 1);

        int bookTotalWords = reciteBook.getWordCount();

        boolean lastRoundReciteComplete = todayMasterWords == bookTotalWords;

        if (lastRoundReciteComplete) {
            if (isLastGroup) {
                isLastGroup = false;
                mDao.resetWordBook(bookName, bookId);
                getView().jumpToReciteMainPage(bookName, bookId, type);
            } else {
                updateWordBookLatestTime();
                getView().showReadyLayout();
            }

        } else if (forgetTodayWords == 0 && unsureTodayWords == 0 && newLearningTodayWords == 0) {
            KToast.show(getView().getContext(), "剩余的单词明天再背诵");
        } else {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("words_learnstart")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "more")
                    .build());
            updateWordBookLatestTime();
            getView().showReadyLayout();
        }
    }

    /**
     * Builds the paraphrase as nature plus a dot, then phrase plus a semicolon, leaving out an
     * empty nature. Example: (n, apple) and (null, fruit) give "n.apple;fruit;". That string is
     * stored with the symbols and audio. The layout is still chosen when the wrapper is null.
     */
    private void prepareExamData(ExamDataModelWrapper wrapper) {
        if (wrapper != null) {
            currentWordModel.setExamDataModelWrapper(wrapper);
            List<ParaphraseItem> list = wrapper.defaultData.getTitleSubject().paraphraseList;
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (ParaphraseItem item : list) {
                    if (item.nature != null && !TextUtils.isEmpty(item.nature)) {
                        sb.append(item.nature);
                        sb.append(".");
                    }
                    sb.append(item.phrase);
                    sb.append(";");
                }
                ReciteDataBase.getInstance().updateWordParaphrase(sb.toString(),
                        wrapper.defaultData.getSymbolA(),
                        wrapper.defaultData.getSymbolE(),
                        wrapper.defaultData.getAudioA(),
                        bookName, bookId, wrapper.defaultData.getWord()
                );
            }
        }
        checkCurrentWordState();
    }

    /**
     * State 0, a word not yet shown, gets the normal learning layout; states 2 and 3 get the exam
     * layout; state 1 shows nothing.
     */
    private void checkCurrentWordState() {
        int state = currentWordModel.getState();
        if (state == 0) {
            getView().showNormalLayout(currentWordModel, reciteBook.getCategoryId(), reciteBook.getCategoryName());
        } else if (state == 2 || state == 3) {
            if (currentWordModel != null) {
                getView().showExamLayout(currentWordModel);
            }
        }
    }

    @Override
    public void prepareFragmentData() {
        getView().showFragment(currentWordModel.getWord(), type);
    }


    /**
     * One answer raises three counters: this session's progress, the book's daily count (model and
     * DAO), and the current word's recite count.
     */
    private void increaseLearning() {
        learning_progress += 1;
        Log.i(TAG, "每天学习和复习的单词个数: " + learning_progress);
        if (learning_progress <= 0) {
            return;
        }
        int learningNum = reciteBook.getEverydayLearningCount() + 1;
        reciteBook.setEverydayLearningCount(learningNum);
        mDao.updateReciteBookLearningProgress(bookName, bookId, learningNum);

        if (currentWordModel != null) {
            int currentReciteCount = currentWordModel.getReciteCount() + 1;
            currentWordModel.setReciteCount(currentReciteCount);
            mDao.updateReciteWordReciteCount(bookName, currentWordModel.getWord(), bookId, currentReciteCount);
        }

    }

    /**
     * Persists first, then mirrors the state on the model, marking it dirty, so the queued object
     * and later checks see the new state; the latest time and the book's dirty flag follow.
     */
    private void updateWordState(String word, int newState, long latestTime) {
        mDao.updateReciteWordState(bookName, word, bookId, newState);

        if (currentWordModel != null) {
            currentWordModel.setState(newState);
            currentWordModel.setDirty(true);
        }
        updateWordLatestTime(word, latestTime);
        updateWordBookDirty();
    }

    private void updateWordBookDirty() {
        if (reciteBook.isDirty()) {
            return;
        }
        reciteBook.setDirty(true);
    }

    private void updateWordLatestTime(String word, long latestTime) {
        mDao.updateReciteWordLatestTime(bookName, word, bookId, latestTime);
        if (currentWordModel!=null) {
            currentWordModel.setLatestDate(latestTime);
        }
    }



    /**
     * Offline shows error type 3 and sends no request. Otherwise the loading indicator stays until
     * one of the LiveData observers hides it.
     */
    private void loadConcreteWordInformation() {

        if (!Utils.isNetConnectNoMsg(getView().getContext())) {
            KToast.show(KApp.getApplication(), getView().getContext().getString(R.string.check_the_net_connect));
            getView().showErrorView(3);
            return;
        }
        getView().showLoading();
        viewModel.searchWordInfoForNewRecite(currentWordModel.getWord(), bookId, type);
    }


    /**
     * Copies the first takeSize items, clipped to the list size; a zero or negative takeSize adds
     * nothing.
     */
    private void addLocalListToGlobalReviewList(List<ReciteWordModel> list, int takeSize) {
        int size = list.size();
        if (size <= takeSize) {
            takeSize = size;
        }
        for (int i = 0; i < takeSize; i++) {
            mReviewList.add(list.get(i));
        }
    }

    private void addLocalListToGlobalNewLearningList(List<ReciteWordModel> list, int takeSize) {
        int size = list.size();
        if (size <= takeSize) {
            takeSize = size;
        }
        for (int i = 0; i < takeSize; i++) {
            mNewLearningList.add(list.get(i));
        }
    }


    /**
     * Selection and order come from the DAO query; the list is used in the order returned.
     */
    private List<ReciteWordModel> randomPastWordsByState(int state, long currentTime) {
        return mDao.getPastWordsListByBookNameAndState(bookName, bookId, state, currentTime);
    }


    private int getPastWordsCountByState(int state, long currentTime) {
        return mDao.getPastReciteWordsCount(bookName, bookId, state, currentTime);
    }


    private List<ReciteWordModel> randomSelectLimitUnshownWord( int takeSize) {
        return mDao.getUnshownWordsListWithLimit(bookName, bookId, takeSize);
    }


    /**
     * Supplies SpecialReciteWordDaoImpl as this presenter's IReciteWordDao implementation.
     */
    @Override
    public IReciteWordDao onCreateConcreteDao() {
        return new SpecialReciteWordDaoImpl();
    }
}
