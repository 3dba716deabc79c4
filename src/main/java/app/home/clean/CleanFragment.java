/*
 * Shows the home cleaning screen: a wave-fill loader, a counter that counts up to a random size,
 * and cards that open other activities. A clean-button click starts a Timer whose task posts a
 * message every 600 ms to a Handler. The handler moves the shared progress field from 30 to 60,
 * then to 99, then stops the timer. The handler, onClick and onResume work together only through
 * the fields progress, stopped, cleanReady and timer. onResume restores the start state once a
 * finished clean has nulled the timer.
 */
package app.home.clean;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

import app.base.BaseFragment;
import core.app.main.bean.FileSize;
import app.cleaner.core.widget.LoadingDialog;
import app.util.Utils;
import core.app.main.widget.counter.format.CounterInterpolator;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.AutoStartManageActivity;
import com.ixdabex.yooyu.ui.activity.HomeActivity;
import com.ixdabex.yooyu.ui.activity.MemoryCleanActivity;
import com.ixdabex.yooyu.ui.activity.RubbishCleanActivity;
import com.ixdabex.yooyu.ui.activity.SoftwareManageActivity;
import com.ixdabex.yooyu.widget.XCollapsingToolbarLayout;
import com.ixdabex.yooyu.widget.textcounter.CounterView;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public final class CleanFragment extends BaseFragment<HomeActivity>
    implements XCollapsingToolbarLayout.ScrollListener {
    //垃圾清理环形进度条
    public CircularFillableLoaders loader;
    /**
     * Id of the most recently clicked view, stored by onClick before it picks a target activity.
     */
    public int clickedId;
    //垃圾清理大小显示
    public TextView sizeText;
    /**
     * 标题栏
     */
    public Toolbar mToolbar;
    /**
     * 当前位置
     */
    public TextView mAddressText;
    /**
     * 折叠布局
     */
    public XCollapsingToolbarLayout mCollapsingLayout;
    public CounterView counterView;
    public TextView suffixText;
    public LoadingDialog loadingDialog;
    public Button cleanButton;
    //目标要清理的大小
    public int targetSize;
    /**
     * Set on a clean-button click and nulled by the third handler message; onResume takes null
     * here to mean no clean is running.
     */
    public Timer timer;
    public TimerTask timerTask;

    //接收定时任务的消息，更新清理进度
    public Handler handler;
    /**
     * While true, CleanTimerTask posts nothing; set by the stopping step and cleared by the reset
     * in onResume.
     */
    public boolean stopped=false;
    /**
     * Loader fill level: 30 at rest, then 60 and 99 during a clean.
     */
    public int progress=30;
    public boolean cleanReady=true;
    {
        // Each message adds 30 to progress. The first makes it 60 and hides the button. The second
        // reaches 90, which is raised to 99, and shows the finished text. The third gives 129,
        // which is over 90, so it cancels the task and the timer and hides the dialog.
        handler=new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                progress+=30;
                if (progress==60){
                    cleanButton.clearAnimation();
                    cleanButton.invalidate();
                    cleanButton.setVisibility(View.INVISIBLE);
                    loader.setColor(CleanFragment.this.getColor(R.color.clean_2));
                    loader.setAmplitudeRatio(0.06f);
                    loader.setProgress(progress);
                }else if(progress==90){
                    // Raising 90 to 99 makes the loader look nearly full, and the next +30 then
                    // lands in the stopping branch below.
                    progress=99;
                    loader.setColor(CleanFragment.this.getColor(R.color.clean_1));
                    loader.setAmplitudeRatio(0.01f);
                    counterView.setVisibility(View.GONE);
                    sizeText.setVisibility(View.VISIBLE);
                    sizeText.setTextColor(CleanFragment.this.getColor(R.color.clean_1));
                    suffixText.setTextColor(CleanFragment.this.getColor(R.color.clean_1));
                    sizeText.setText("已清理干净");
                    sizeText.setTextSize(14);
                    suffixText.setVisibility(View.GONE);
                    loader.setProgress(progress);
                    Toast.makeText(getContext(),"已清理完成~",Toast.LENGTH_SHORT).show();
                    cleanReady=true;
                }else if(progress>90){
                    // Set before cancelling, so any later run of the task posts no further
                    // message.
                    stopped=true;
                    if (timerTask!=null){
                        timerTask.cancel();
                        timerTask=null;
                    }
                    if (timer!=null){
                        timer.cancel();
                        timer=null;
                    }
                    loadingDialog.hide();
                    cleanButton.clearAnimation();
                    cleanButton.invalidate();
                    cleanButton.setVisibility(View.INVISIBLE);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.clean_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mCollapsingLayout = findViewById(R.id.ctl_home_bar);
        loader=findViewById(R.id.circularFillableLoaders);
        sizeText=findViewById(R.id.textSize);
        mToolbar=findViewById(R.id.tb_home_title);
        mAddressText =findViewById(R.id.tv_home_address);
        counterView=findViewById(R.id.textCounter);
        suffixText=findViewById(R.id.sufix);
        ImmersionBar.setTitleBar(mActivity, new View[]{mToolbar});
        //设置滚动监听
        mCollapsingLayout.scrollListener = this;
        cleanButton=findViewById(R.id.clean_button);
        setOnClickListener(R.id.card1,R.id.card2,R.id.card3,R.id.card4,R.id.clean_button,R.id.iv_home_search);
        Random rand = new Random();
        // nextInt(95000000) gives 0 to 94,999,999, so the sum lies between 5,000,000 and
        // 99,999,999.
        targetSize=rand.nextInt(95000000)+5000000;
        FileSize fileSize = Utils.toFileSize(targetSize);
        // Auto start is off, so the counter is fully configured before start() is called below; it
        // counts from 0 to the converted value, and suffixText shows the unit.
        counterView.setAutoStart(false);
        counterView.formatter = new CounterInterpolator();
        counterView.autoFormat = false;
        counterView.setStartValue(0.0f);
        counterView.setEndValue(fileSize.value);
        counterView.setIncrement(5);
        counterView.setTimeInterval(50);
        suffixText.setText(fileSize.unit);
        counterView.start();
        loadingDialog = new LoadingDialog(getContext(), "清理中...");
    }

    @Override
    public void onClick(View v) {
        clickedId=v.getId();
        Class targetActivity=null;
        switch (clickedId){
            case R.id.card1:
                targetActivity=MemoryCleanActivity.class;break;
            case R.id.card2:
                targetActivity=RubbishCleanActivity.class;break;
            case R.id.card3:
                targetActivity=AutoStartManageActivity.class;break;
            case R.id.card4:
                targetActivity=SoftwareManageActivity.class;break;
            case R.id.clean_button:
                // The dialog stays up until the third handler message hides it.
                loadingDialog.show();
                timer = new Timer();
                timerTask=new CleanTimerTask(CleanFragment.this);
                // A delay of 0 and a period of 600 ms post messages at about 0, 600 and 1200 ms;
                // the third one stops the timer.
                timer.schedule(timerTask,0,600);
                cleanReady=true;
                break;
            case R.id.iv_home_search:
                targetActivity=RubbishCleanActivity.class;break;
        }
        // Only the cards and the search icon set a target; the clean button leaves it null.
        if (targetActivity!=null){
            startActivity(targetActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // counterView is set to GONE only in the finish branch, so this reset runs only after a
        // completed clean, and not while the timer of a later clean still runs.
        if (counterView.getVisibility()==View.GONE&&cleanReady&&timer==null){
            // Restores the start state: a new random size, white 32-size text, progress 30 and
            // stopped false, so the next clean runs the 60, 99, stop sequence again. counterView
            // stays GONE, so any later resume with no timer repeats this reset with a new size.
            loadingDialog.show();
            Random rand = new Random();
            targetSize=rand.nextInt(95000000)+5000000;
            FileSize fileSize = Utils.toFileSize(targetSize);
            // With the counter hidden, this static text shows the size; for example, a value of
            // 12.34 prints as "12.3".
            sizeText.setText(new DecimalFormat("#.0").format(fileSize.value)+"");
            sizeText.setTextColor(Color.WHITE);
            sizeText.setTextSize(32);
            suffixText.setVisibility(View.VISIBLE);
            suffixText.setTextColor(Color.WHITE);
            progress=30;
            stopped=false;
            loader.setColor(this.getColor(R.color.clean_0));
            loader.setAmplitudeRatio(0.06f);
            loader.setProgress(progress);
            loadingDialog.hide();
            cleanReady=true;
        }
        // progress never falls below 30 in this class, so the button is shown and its scale
        // animation restarts on every resume.
        if (progress>0){
            cleanButton.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_button);

            cleanButton.startAnimation(animation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isStatusEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }
}
