/*
 * Runs a test round over words drawn at random from a local word book. loadWordsFromLocalByBookId
 * fills totalWordList and the wordLinkedList queue with the same words. Each answer handler then
 * pops the next word, and loadConcreteWordInformation asks ReciteViewModel for its exam data,
 * which comes back through the LiveData observer set up in the constructor. Words answered wrong
 * or unknown are pushed back onto the queue, so a round ends only when the queue is empty.
 * processReciteResult then stores the elapsed time and splits the words into correct and wrong
 * lists for the view.
 */
package com.velberia.reciteword.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.reciteword.model.ExamDataModel;
import com.velberia.reciteword.model.ExamDataModelWrapper;
import com.velberia.reciteword.model.ParaphraseItem;
import com.velberia.reciteword.model.RandomTestWord;
import com.velberia.reciteword.model.RandomTestWordWrapper;
import com.velberia.reciteword.model.ReciteViewModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class RandomTestWordPresenter extends BasePresenter<RandomTestWordContract.View> implements RandomTestWordContract {
    private long startTime; // 单词开始的时间

    private BookBean bookBean; // 背诵页面的词库

    private DBManage dbManage; // 数据库

    private List<RandomTestWord> totalWordList; // 乱序的单词列表

    private LinkedList<RandomTestWord> wordLinkedList; // 列表的单词

    private RandomTestWord newwordBean; // 当前单词

    private boolean reciting = false; // 是否单词正在记忆
    private int correctNum = 0; // 测试正确的数量

    private boolean isLoading = false; // 是否正在加载
    /**
     * Read once in the constructor from the glossaryReciteCount preference, default 20, and used
     * as the row limit when drawing words.
     */
    private final int count; // 配置值，默认是20，可配置

    private ReciteViewModel viewModel;

    public RandomTestWordPresenter(final RandomTestWordContract.View view, BookBean bookBean, FragmentActivity activity) {
        super(view);
        this.count = SharedPreferencesHelper.getInt(view.getContext(), "glossaryReciteCount", 20);
        this.bookBean = bookBean;
        dbManage = DBManage.getInstance(view.getContext());
        totalWordList = new ArrayList<>();
        wordLinkedList = new LinkedList<>();
        viewModel = ViewModelProviders.of(activity).get(ReciteViewModel.class);
        // Each exam result from the view model is applied to the current word. A null result means
        // the lookup failed, and the word is then scored as correct through dealWithErrorWord so
        // the round moves on.
        viewModel.getExamLiveData().observe(activity, examDataModelWrapper -> {
            getView().hideLoading();
            getView().onDataLoaded(examDataModelWrapper);
            if (examDataModelWrapper != null) {
                prepareExamData(examDataModelWrapper);
            } else {
                dealWithErrorWord();
            }
        });
        viewModel.getShareLiveData().observe(activity, shareResultModel -> {
            getView().hideLoading();
            // 用释义列表拼出分享用的单词释义
            if (!totalWordList.isEmpty()) {
                for (RandomTestWord word : totalWordList) {
                    if (word == null || word.getExamDataModelWrapper() == null) {
                        continue;
                    }
                    ExamDataModel dataModel = word.getExamDataModelWrapper().randomData;
                    if (dataModel == null || dataModel.getTitleSubject() == null) {
                        continue;
                    }
                    List<ParaphraseItem> list = dataModel.getTitleSubject().paraphraseList;
                    if (list != null && list.size() > 0) {
                        // Entries take the form nature.phrase joined by semicolons, with the
                        // trailing one dropped: items (n, apple) and (no nature, fruit) give
                        // "n.apple;fruit". Words without exam data keep their old meaning, and
                        // nothing is shown when the list is empty.
                        StringBuilder builder = new StringBuilder();
                        for (ParaphraseItem item : list) {
                            if (item.nature != null && !TextUtils.isEmpty(item.nature)) {
                                builder.append(item.nature + ".");
                            }
                            builder.append(item.phrase + ";");
                        }
                        word.setMean(builder.substring(0, builder.lastIndexOf(";")));
                    }
                }
                getView().onShowShareData(shareResultModel, totalWordList);
            }
        });
    }

    @Override
    public void loadWordsFromLocalByBookId(final int bookId) {
        // Guards against a second load while one is in flight; isLoading is cleared only after the
        // result has been applied on the main thread.
        if (isLoading) {
            return;
        }

        isLoading = true;

        getView().showLoading();
        Observable.create(new ObservableOnSubscribe<List<RandomTestWord>>() {

            @Override
            public void subscribe(ObservableEmitter<List<RandomTestWord>> e) throws Exception {
                List<RandomTestWord> list = dbManage.getWordListRandomLimit(bookId, count);
                e.onNext(list);
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RandomTestWord>>() {
                    @Override
                    public void accept(List<RandomTestWord> randomTestWords) throws Exception {
                        getView().hideLoading();
                        totalWordList.clear();
                        wordLinkedList.clear();
                        // Both lists get the same words: totalWordList stays fixed for scoring and
                        // the result, while wordLinkedList is consumed as the queue.
                        totalWordList.addAll(randomTestWords);
                        wordLinkedList.addAll(randomTestWords);
                        randomSelect20();
                        isLoading = false;
                    }
                });

    }


    /**
     * Counts the current word as correct, marks it easy in the database for this book, updates the
     * progress display and moves on without requeueing it.
     */
    @Override
    public void dealWithCorrect() {
        correctNum++;

        dbManage.setWordIsEasy(newwordBean.getWord(), bookBean.getBookId());
        getView().showCurrentTask(correctNum, totalWordList.size());
        processNextWord();
    }


    /**
     * Adds one miss to the current word, then requeues it the same way as an unknown word. The
     * count goes both to the entry found in totalWordList by equals and to newwordBean, so they
     * stay in step even if they are different instances. Nothing happens when there is no current
     * word or it is not in the list.
     */
    @Override
    public void dealWithWrong() {
        int index = getCurrentWordIndex();
        if (index < 0) {
            return;
        }
        RandomTestWord tempWord = totalWordList.get(index);
        int x = tempWord.getWrongNum() + 1;
        tempWord.setWrongNum(x);
        newwordBean.setWrongNum(x);
        dealWithUnknown();
    }


    /**
     * Returns -1 when there is no current word or it is absent from totalWordList; otherwise
     * returns its position as matched by equals.
     */
    private int getCurrentWordIndex() {
        if (newwordBean == null) {
            return -1;
        }
        if (!totalWordList.contains(newwordBean)) {
            return -1;
        }
        return totalWordList.indexOf(newwordBean);
    }

    @Override
    public void dealWithNext() {
        processNextWord();
    }


    @Override
    public void dealWithUnknown() {
        // 单词放回队尾重新记忆
        wordLinkedList.addLast(newwordBean);
        processNextWord();
    }

    /**
     * pop removes the head of the queue, so a word requeued at the tail returns only after every
     * word still waiting. Example: with queue A, B, C and A answered unknown, the queue becomes B,
     * C, A.
     */
    private void processNextWord() {
        //取出下一个单词
        if (checkAllWordDone()) {
            processReciteResult();
            return;
        }
        newwordBean = wordLinkedList.pop();
        loadConcreteWordInformation();
    }

    /**
     * Without a network the view is told and the word stays current, so calling this again retries
     * the same word. With a network, the result arrives later through the exam LiveData observer.
     */
    @Override
    public void loadConcreteWordInformation() {
        Context context = getView().getContext();
        if (Utils.isNetConnectNoMsg(context)) {
            getView().showLoading();
            viewModel.searchWordInfoForNewRecite(newwordBean.getWord());
        } else {
            getView().showNoNetView();
        }

    }

    /**
     * Attaches the exam data to the current word, where the share step later reads its
     * paraphrases, then shows the exam. Ignored when there is no current word.
     */
    @Override
    public void prepareExamData(ExamDataModelWrapper wrapper) {
        if (newwordBean != null) {
            newwordBean.setExamDataModelWrapper(wrapper);
            getView().showExamLayout(newwordBean);
        }
    }

    public String getCurrentWord() {
        return newwordBean == null ? null : newwordBean.getWord();
    }

    private boolean checkAllWordDone() {
        if (wordLinkedList.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds this round's time to the book's stored total, reads the correct-word count from the
     * database, and splits totalWordList by wrongNum. Example: a 90,000 ms round on a book with
     * 600,000 ms stored saves 690,000. These database calls run on the calling thread; only the
     * split runs on io.
     */
    private void processReciteResult() {
        reciting = false;
        long roundTime = System.currentTimeMillis() - startTime;

        long reciteTime = dbManage.getWordBookTotalReciteTime(bookBean.getBookName(), bookBean.getBookId());
        long totalReciteTime = reciteTime + roundTime;
        dbManage.updateWordBookTotalReciteTime(bookBean.getBookName(), bookBean.getBookId(), totalReciteTime);
        int correctWordsCount = dbManage.getReciteCorrectWordsCount(bookBean.getBookId());
        Single.zip(filterCorrectList(totalWordList), filterWrongList(totalWordList), new BiFunction<List<RandomTestWord>, List<RandomTestWord>, RandomTestWordWrapper>() {
            @Override
            public RandomTestWordWrapper apply(List<RandomTestWord> randomTestWords, List<RandomTestWord> randomTestWords2) throws Exception {
                RandomTestWordWrapper wrapper = new RandomTestWordWrapper();
                if (randomTestWords != null && randomTestWords.size() > 0) {
                    wrapper.correctList = randomTestWords;
                }
                if (randomTestWords2 != null && randomTestWords2.size() > 0) {
                    // Wrong words are ordered by miss count, highest first, so misses 1, 3, 2
                    // become 3, 2, 1. An empty list leaves that wrapper field unassigned.
                    Collections.sort(randomTestWords2, new Comparator<RandomTestWord>() {
                        @Override
                        public int compare(RandomTestWord o1, RandomTestWord o2) {
                            return Integer.valueOf(o2.getWrongNum()).compareTo(Integer.valueOf(o1.getWrongNum()));
                        }
                    });
                    wrapper.wrongList = randomTestWords2;
                }
                return wrapper;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RandomTestWordWrapper>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getView().showLoading();
                    }

                    @Override
                    public void onSuccess(RandomTestWordWrapper randomTestWords) {
                        getView().hideLoading();
                        getView().readyToShowResult(randomTestWords, correctWordsCount, roundTime, totalReciteTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                    }
                });


    }

    /**
     * Only correctNum is reset; the lists are refilled by the next load.
     */
    private void reset() {
        correctNum = 0;
    }

    @Override
    public void dealWithReciteAgain() {
        reset();
        loadWordsFromLocalByBookId(bookBean.getBookId());
    }

    @Override
    public void share() {
        getView().showLoading();
        viewModel.getSharePicture();
    }

    @Override
    public boolean isReciting() {
        return reciting;
    }

    /**
     * Starts a round only when both lists are non-empty; otherwise nothing changes. It resets the
     * counter, starts the round timer and shows 0 of the total.
     */
    private void randomSelect20() {
        // 开始新一轮的记忆
        if (totalWordList.size() == 0) {
            return;
        }

        if (wordLinkedList.size() == 0) {
            return;
        }
        reciting = true;
        reset();
        startTime = System.currentTimeMillis();
        getView().showCurrentTask(correctNum, totalWordList.size());
        getView().showReadyTimeView(0);
    }


    /**
     * Saves each given word that is not already in the Ebbinghaus table as a new EbbinghausBean.
     * With no scheduler, the filter and the saves run synchronously on the calling thread. The
     * success toast is shown even when every word was already present.
     */
    @Override
    public void addToAibinhaosi(String[] words) {
        Observable.fromArray(words)
                .filter(s -> !dbManage.isInEbbinghaus(s))
                .map(word -> {
                    EbbinghausBean bean = new EbbinghausBean();
                    bean.word = word;
                    return bean;
                }).subscribe((bean -> {
            dbManage.saveEbbinghausWord(bean);
        }));

        KToast.show(getView().getContext(), "添加成功");


    }

    @Override
    public void dealWithErrorWord() {
        // 加载失败的单词按正确处理
        dealWithCorrect();


    }

    /**
     * Both filters keep totalWordList order and together cover every word exactly once, since one
     * keeps wrongNum > 0 and the other wrongNum <= 0.
     */
    private Single<List<RandomTestWord>> filterWrongList(List<RandomTestWord> list) {
        return Flowable.fromIterable(list)
                .filter(word -> word.getWrongNum() > 0)
                .collect(ArrayList::new, (list1, word) -> list1.add(word));
    }

    private Single<List<RandomTestWord>> filterCorrectList(List<RandomTestWord> list) {
        return Flowable.fromIterable(list)
                .filter(word -> word.getWrongNum() <= 0)
                .collect(ArrayList::new, (list1, word) -> list1.add(word));
    }

    @Override
    public void dealWithEasy() {
    }
}
