/*
 * Shows the driver's vehicle screen in one of two layouts: an unbound page with a QR scan entry,
 * or a bound page with drive time, vehicle labels and a tire diagram. refreshStatus picks the page
 * from the state in the cached log data. Scanning a code and confirming binds the device through
 * ServerApi and switches to the bound page, and the off-duty dialog unbinds it and switches back.
 * While bound, a Handler task redraws the drive time each minute. MQTT messages are parsed on
 * worker threads and posted back to the main thread, where VehicleModel turns them into tire rows.
 */
package com.minerix.commercialvehicle.controller.my_vehicle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.mqtt_msg.Da28080;
import com.minerix.commercialvehicle.bean.sn.ScanSnResultBean;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.vehicle.AllTiresBean;
import com.minerix.commercialvehicle.bean.vehicle.TireDataBean;
import com.minerix.commercialvehicle.model.vehicle.VehicleModel;
import com.minerix.common.PermissionUtils;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.bean.mqtt.MqttDtDa;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.listener.MqttListener;
import com.minerix.common.mqtt.MqttReceiver;
import com.minerix.common.mqtt.MqttSubscriber;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.qrcode.QRCodeScanActivity;
import com.minerix.common.ui.top_bar.CommonTopBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MyVehicleFragment extends BaseFragment
{
    private CommonTopBar topBar;
    /**
     * Index 0 is the unbound page and index 1 the bound page; showPage makes one of them visible
     * and hides the other.
     */
    private View[] vehicleLayouts;
    private ImageView dayNightImage;
    private View scanView;
    private View tipView;
    /**
     * Three circle views; setCircleImages needs an image for each, and only circle1 gets the
     * drive-time animator.
     */
    private View[] circleViews;
    /**
     * Created by the first showBound and reused after that; updateDriveTime needs it non-null, so
     * drive time can only be drawn after showBound has run.
     */
    private ObjectAnimator animator;
    /**
     * Order matters: [0] drive time, [1] to [3] fleet name, plate and device number, [4] the time
     * tire pressure was fetched.
     */
    private TextView[] infoTexts;
    private View offDutyView;
    private View scrollView;
    /**
     * Fixed first tire row from the layout; the first front row binds here, and every other row is
     * added to tireContainer.
     */
    private TireViewHolder headTireHolder;
    private LinearLayout tireContainer;
    private View footImage;

    private VehicleModel vehicleModel;
    /**
     * Both dialogs are kept so onDayTimeChanged can re-theme whichever one is still showing.
     */
    private DriveConfirmDialog scanResultDialog;
    private DriveConfirmDialog confirmDialog;
    private KProgressHUD progressHud;

    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Each branch tests a different view, so at most one branch runs per click.
            if (v == topBar.rightImage)
            {
                startActivity(new Intent(getContext(), VehicleInfoActivity.class));
            }

            if (v == scanView)
            {
                if (ViewUtils.hasPermissions(getContext(), PermissionUtils.CAMERA_PERMISSIONS))
                {
                    // Request code 30 is matched again in onActivityResult.
                    startActivityForResult(new Intent(getContext(), QRCodeScanActivity.class), 30);
                } else
                {
                    ViewUtils.showToast("请申请相机权限");
                }
            }


            if (v == offDutyView)
            {
                // Captured once, so the dialog shows the same time that onConfirm later sends.
                final String timestamp = AppCache.getServerTime();

                confirmDialog = new DriveConfirmDialog(getContext(), AppUiHelper.buildVehicleInfoList(timestamp), new String[] { getString(R.string.my_vehicle_text14), getString(R.string.my_vehicle_text15) })
                {
                    @Override
                    protected void onConfirm()
                    {
                        // Unbinds the current device using the cached serial number and state
                        // "20", the same state refreshStatus treats as unbound.
                        ServerApi.bindSnDevice(timestamp, AppCache.getLogData().getGopl_devsn(), "20").observe(MyVehicleFragment.this, new Observer<DataResponseHandler<LogDataBean>>()
                        {
                            @Override
                            public void onChanged(DataResponseHandler<LogDataBean> response)
                            {
                                if (response.isSuccess())
                                {
                                    // Clearing the cached tires makes the next showBound parse
                                    // tire data again instead of drawing the previous vehicle's
                                    // rows.
                                    vehicleModel.setAllTires(null);
                                    showUnbound();
                                }
                            }
                        });
                    }
                };
                confirmDialog.show();
            }
        }
    };

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_my_vehicle;
    }

    @Override
    protected void initView(View view)
    {
        topBar = ViewUtils.initTopBar(this, view);
        topBar.backView.setVisibility(View.GONE);
        topBar.rightImage.setImageResource(R.mipmap.nav_moto_manage_white);
        topBar.rightImage.setOnClickListener(clickListener);

        progressHud = AppUiHelper.createProgressHud(getContext());

        vehicleLayouts = new View[] { view.findViewById(R.id.vehicleLayout0), view.findViewById(R.id.vehicleLayout1) };

        dayNightImage = view.findViewById(R.id.imageV);
        scanView = view.findViewById(R.id.linearL);
        // Needs dayNightImage and scanView to be found first.
        refreshDayNightUi();
        scanView.setOnClickListener(clickListener);

        View layoutTop = view.findViewById(R.id.layoutTop);
        AppUiHelper.applyScreenPadding(layoutTop);

        circleViews = new View[] { view.findViewById(R.id.circle0), view.findViewById(R.id.circle1), view.findViewById(R.id.circle2) };
        AppUiHelper.startCircleRotation(circleViews);

        tipView = view.findViewById(R.id.linearLTip);

        infoTexts = new TextView[] { view.findViewById(R.id.textVTime), view.findViewById(R.id.textVTop0), view.findViewById(R.id.textVTop1), view.findViewById(R.id.textVTop2), view.findViewById(R.id.textVTop3) };

        offDutyView = view.findViewById(R.id.linearLOffDuty);
        offDutyView.setOnClickListener(clickListener);

        // The array must have one image per circle view, three here.
        setCircleImages(new int[] { R.mipmap.icon_time_big_purple, R.mipmap.icon_time_middle_purple, R.mipmap.icon_time_small_purple });

        scrollView = view.findViewById(R.id.scrollView);
        View headOneRowTire = view.findViewById(R.id.headOneRowTire);

        headTireHolder = new TireViewHolder(headOneRowTire);
        // The head row is always labelled 1; refreshTireViews numbers further front rows from 2.
        headTireHolder.centerText.setText("1");

        AppUiHelper.layoutTireRow(headTireHolder);
        // Null data draws the head row without values until tire data arrives.
        AppUiHelper.bindTirePressure(headTireHolder, null);

        tireContainer = view.findViewById(R.id.tireContainer);

        View vehicleHeadImage = view.findViewById(R.id.vehicleHeadImage);
        footImage = view.findViewById(R.id.vehicleFootImage);

        AppUiHelper.layoutVehicleHead(vehicleHeadImage);
        AppUiHelper.layoutVehicleFoot(footImage);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // The view model is fetched before initMqtt and refreshStatus, since both paths end up
        // reading it.
        vehicleModel = ViewUtils.getViewModel(this, VehicleModel.class);
        initMqtt();
        refreshStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes any pending refresh so the task does not run after the view is destroyed.
        stopRefreshTimer();
        mqttMsgParser.release();
        // Pairs with the subscription made in initMqtt. A cleared user (logout) has no topics.
        String[] loginTopics = AppUiHelper.getLoginTopics();
        if (loginTopics != null)
        {
            MqttSubscriber.getInstance().unsubscribe(loginTopics);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the scan started in clickListener goes on; a cancel or any
        // other request code does nothing.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK)
        {
            String result = QRCodeScanActivity.getResultFromIntent(data);

            // Sends the scanned text to the server; a failed response shows no dialog.
            ServerApi.scanSn(result).observe(this, new Observer<DataResponseHandler<ScanSnResultBean>>()
            {
                @Override
                public void onChanged(final DataResponseHandler<ScanSnResultBean> response)
                {
                    if (response.isSuccess())
                    {
                        // One timestamp feeds both the dialog text and the bind request sent on
                        // confirm.
                        final String timestamp = AppCache.getServerTime();

                        scanResultDialog = new DriveConfirmDialog(getContext(), AppUiHelper.buildScanSnInfo(response.getData(), timestamp), new String[] { getString(R.string.my_vehicle_text2), getString(R.string.my_vehicle_text11) })
                        {
                            @Override
                            protected void onConfirm()
                            {
                                ScanSnResultBean scanSnResultBean = response.getData();
                                progressHud.show();
                                // Binds with state "10", which refreshStatus treats as bound; the
                                // progress HUD is dismissed on any response, successful or not.
                                ServerApi.bindSnDevice(timestamp, scanSnResultBean.getSn(), "10").observe(MyVehicleFragment.this, new Observer<DataResponseHandler<LogDataBean>>()
                                {
                                    @Override
                                    public void onChanged(final DataResponseHandler<LogDataBean> response)
                                    {
                                        progressHud.dismiss();

                                        if (response.isSuccess())
                                        {
                                            showBound();
                                        }
                                    }
                                });
                            }
                        };
                        scanResultDialog.show();
                    }
                }
            });
        }
    }

    @Override
    protected void onDayTimeChanged(Boolean isDayTime)
    {
        // Only dialogs still on screen are re-themed; dismissed ones are left alone.
        if (scanResultDialog != null && scanResultDialog.isShowing())
        {
            scanResultDialog.setDayTimeBackground(isDayTime);
        }

        if (confirmDialog != null && confirmDialog.isShowing())
        {
            confirmDialog.setDayTimeBackground(isDayTime);
        }

        refreshDayNightUi();
        // refreshStatus reruns showBound or showUnbound under the new theme, which also
        // reschedules the minute timer when bound.
        refreshStatus();
    }

    private void setTopBarTitle(String title)
    {
        topBar.titleView.setText(title);
    }

    private void updateDriveTime(long driveTime)
    {
        // 4 × 60 × 60 × 1000 = 14,400,000 ms.
        long fourHoursMillisecond = 4 * 60 * 60 * 1000;
        updateDriveTip(driveTime);
        AppUiHelper.setStayTimeText(driveTime, infoTexts[0]);
        // Progress animation covers four hours of driving
        long playTime = (long) (fourHoursMillisecond * (driveTime / (double) fourHoursMillisecond));
        animator.setCurrentPlayTime(playTime);
    }

    private void updateDriveTip(long driveTime)
    {
        AppUiHelper.applyDriveTimeStyle(circleViews, tipView, driveTime);
    }

    /**
     * new Handler() binds to the looper of the thread that builds the fragment; the refresh task
     * and the parsed MQTT results are all posted here.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            updateDriveTime(AppUiHelper.getElapsedSinceStart());
            // Reschedules itself every 60,000 ms. Only stopRefreshTimer, also run at destroy, ends
            // the loop.
            handler.postDelayed(refreshTask, 1000 * 60);
        }
    };

    private void startRefreshTimer()
    {
        // The first run waits until the time returned by getNextMinuteTime; if that is 17,700 ms
        // away, the delay is 17,700 ms. Later runs then follow every minute.
        handler.postDelayed(refreshTask, AppUiHelper.getNextMinuteTime().getTime() - Calendar.getInstance().getTimeInMillis());
    }

    private void stopRefreshTimer()
    {
        // Removes every pending post of refreshTask on this handler.
        handler.removeCallbacks(refreshTask);
    }

    private void setCircleImages(int[] images)
    {
        // images needs at least circleViews.length entries, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < circleViews.length; index++)
        {
            circleViews[index].setBackgroundResource(images[index]);
        }
    }

    private void refreshDayNightUi()
    {
        boolean dayTime = AppUiHelper.isDayTime();
        dayNightImage.setImageResource(dayTime ? R.mipmap.img_green : R.mipmap.img_blue);
        scanView.setBackgroundResource(AppUiHelper.getDayBackgroundRes(dayTime));
    }

    private void refreshStatus()
    {
        // With no log found the unbound page shows. Otherwise state "20" clears the cached log
        // data and shows the unbound page, "10" shows the bound page, and any other state leaves
        // the page as it was.
        if (AppUiHelper.isLogFound(AppCache.getUserInfo()))
        {
            LogDataBean logDataBean = AppCache.getLogData();

            if (TextUtils.equals("20", logDataBean.getGopl_state()))
            {
                // Replacing the cached log with an empty bean drops the unbound device's fields
                // before the page changes.
                AppCache.setLogData(new LogDataBean());
                showUnbound();
            } else if (TextUtils.equals("10", logDataBean.getGopl_state()))
            {
                showBound();
            }
        } else
        {
            showUnbound();
        }
    }

    private void showUnbound()
    {
        showPage(0);
        // Stops the minute refresh, since drive time is not shown on the unbound page.
        stopRefreshTimer();
        setTopBarTitle(getString(R.string.my_vehicle_text0));
        topBar.rightImage.setVisibility(View.GONE);
    }

    private void showBound()
    {
        showPage(1);

        if (animator == null)
        {
            // Built once on the middle circle; later calls reuse the same animator.
            animator = AppUiHelper.createSlowRotateAnimator(circleViews[1]);
        }

        long driveTime = AppUiHelper.getElapsedSinceStart();
        updateDriveTip(driveTime);
        updateDriveTime(driveTime);
        startRefreshTimer();
        setTopBarTitle(AppCache.getLogData().getGgmi_name());
        topBar.rightImage.setVisibility(View.VISIBLE);

        // The labels read the same cached log data as the title, so all of them describe one
        // binding.
        LogDataBean logDataBean = AppCache.getLogData();
        infoTexts[1].setText("车队名称：" + logDataBean.getGvti_name());
        infoTexts[2].setText("车牌号码：" + logDataBean.getGvi_license_plate());
        infoTexts[3].setText("设备编号：" + logDataBean.getGopl_devsn());

        updateTpmsTime();

        // Cached tires are drawn directly. Otherwise the tire data string in the cached log is
        // parsed first, and the rows are drawn only when parsing reports success.
        AllTiresBean allTiresBean = vehicleModel.getAllTires();

        if (allTiresBean != null)
        {
            refreshTireViews();
        } else
        {
            requestTireData(AppCache.getLogData().getTpms_data());
        }
    }

    private void showPage(int showIndex)
    {
        // A showIndex outside 0 to 1 hides every layout.
        for (int index = 0; index < vehicleLayouts.length; index++)
        {
            if (showIndex == index)
            {
                vehicleLayouts[index].setVisibility(View.VISIBLE);
            } else
            {
                vehicleLayouts[index].setVisibility(View.GONE);
            }
        }
    }

    private void requestTireData(String hexData)
    {
        vehicleModel.parseTpmsData(hexData).observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean aBoolean)
            {
                if (aBoolean)
                {
                    refreshTireViews();
                    updateTpmsTime();
                }
            }
        });
    }

    private void refreshTireViews()
    {
        try
        {
            AllTiresBean allTiresBean = vehicleModel.getAllTires();
            // Rows added by earlier refreshes are removed first so they do not pile up; the head
            // row sits in the fixed layout and is rebound instead.
            tireContainer.removeAllViews();

            if (allTiresBean != null)
            {
                scrollView.setVisibility(View.VISIBLE);

                List<Map<Integer, TireDataBean>> frontTireRows = allTiresBean.getFrontTireRows();

                // Example: three front rows bind row 0 into the head row and add two rows labelled
                // 2 and 3.
                if (frontTireRows != null && frontTireRows.size() > 0)
                {
                    // The first front row goes into the fixed head row
                    bindTireRow(frontTireRows.get(0), headTireHolder);

                    if (frontTireRows.size() > 1)
                    {
                        List<Map<Integer, TireDataBean>> frontRowsExceptHead = frontTireRows.subList(1, frontTireRows.size());
                        List<TireViewHolder> frontOneRowTireViewHolders = createTireRowHolders(frontRowsExceptHead);

                        for (int index = 0; index < frontOneRowTireViewHolders.size(); index++)
                        {
                            frontOneRowTireViewHolders.get(index).centerText.setText((index + 2) + "");
                        }
                    }
                }

                List<Map<Integer, TireDataBean>> backTireRows = allTiresBean.getBackTireRows();

                if (backTireRows != null && backTireRows.size() > 0)
                {
                    // Back rows restart their labels at 1 and follow the front rows in the
                    // container.
                    List<TireViewHolder> backOneRowTireViewHolders = createTireRowHolders(backTireRows);

                    for (int index = 0; index < backOneRowTireViewHolders.size(); index++)
                    {
                        backOneRowTireViewHolders.get(index).centerText.setText((index + 1) + "");
                    }
                }

                // Runs only after every row for this refresh has been added to the container.
                AppUiHelper.layoutContainerFoot(tireContainer, footImage);
            } else
            {
                scrollView.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            scrollView.setVisibility(View.GONE);
        }
    }

    private List<TireViewHolder> createTireRowHolders(List<Map<Integer, TireDataBean>> tireRows)
    {
        List<TireViewHolder> oneRowTireViewHolders = new ArrayList<>();

        for (int index = 0; index < tireRows.size(); index++)
        {
            Map<Integer, TireDataBean> dataBeanMap = tireRows.get(index);
            // Each new row is appended to tireContainer, so the holders come back in the same
            // order as tireRows.
            TireViewHolder oneRowTireViewHolder = AppUiHelper.addTireRow(tireContainer);
            oneRowTireViewHolders.add(oneRowTireViewHolder);

            bindTireRow(dataBeanMap, oneRowTireViewHolder);
        }

        return oneRowTireViewHolders;
    }

    private void bindTireRow(Map<Integer, TireDataBean> oneRowTireDatas, TireViewHolder oneRowTireViewHolder)
    {
        // The entry count picks the layout. With 2, each circle shows content 0 and sub-tire views
        // 1 and 2 are hidden; with 4, content 1 and both sub-tire views show. Any other count
        // leaves visibility unchanged and binds no tire values.
        int tireCounts = oneRowTireDatas.entrySet().size();

        for (int i = 0; i < oneRowTireViewHolder.tireCircles.length; i++)
        {
            View[] contentViews = oneRowTireViewHolder.circleContents.get(oneRowTireViewHolder.tireCircles[i]);
            View tireView1 = oneRowTireViewHolder.subTextHolders.get(1).tireView;
            View tireView2 = oneRowTireViewHolder.subTextHolders.get(2).tireView;

            if (tireCounts == 2)
            {
                contentViews[0].setVisibility(View.VISIBLE);
                contentViews[1].setVisibility(View.INVISIBLE);

                tireView1.setVisibility(View.INVISIBLE);
                tireView2.setVisibility(View.INVISIBLE);
            }

            if (tireCounts == 4)
            {
                contentViews[0].setVisibility(View.INVISIBLE);
                contentViews[1].setVisibility(View.VISIBLE);

                tireView1.setVisibility(View.VISIBLE);
                tireView2.setVisibility(View.VISIBLE);
            }
        }

        TireDataBean tireDataBean;

        for (int index = 0; index < tireCounts; index++)
        {
            // Keys are read from 0 to count minus 1, with each int boxed to an Integer key; a key
            // with no entry gives null, and that tire is skipped.
            tireDataBean = oneRowTireDatas.get(index);

            if (tireDataBean != null)
            {
                if (tireCounts == 4)
                {
                    AppUiHelper.bindTireData(oneRowTireViewHolder.subTextHolders.get(index), tireDataBean);
                }

                if (tireCounts == 2)
                {
                    AppUiHelper.bindTireData(oneRowTireViewHolder.primaryHolders.get(index), tireDataBean);
                }
            }
        }

        // Runs for every count, after the per-tire binding.
        AppUiHelper.bindTirePressure(oneRowTireViewHolder, oneRowTireDatas);
    }

    /**
     * Works like requestTireData but for alarm payloads; on success the same tire redraw and time
     * update follow.
     */
    private void requestAlarmData(String mqtt28012)
    {
        vehicleModel.parseAlarmData(mqtt28012).observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean aBoolean)
            {
                if (aBoolean)
                {
                    refreshTireViews();
                    updateTpmsTime();
                }
            }
        });
    }

    /**
     * Parses MQTT payloads and exposes incoming messages through getDataLiveData; onDestroy
     * releases it.
     */
    MqttReceiver mqttMsgParser = new MqttReceiver();

    private MqttListener<MqttDtDa> mqttListener = new MqttListener<MqttDtDa>()
    {
        @Override
        public void onMqttMessage(final MqttDtDa mqttDtDa)
        {
            // A new thread is started for every message; parsing runs there, and views are only
            // touched after the results are posted to handler.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    final String mqtt28011 = mqttMsgParser.parseDa28011(mqttDtDa);

                    // A message may carry tire data, alarm data, both or neither. An empty parse
                    // result skips that part. The results are observed on the main thread, which
                    // alone may touch the views.
                    if (!TextUtils.isEmpty(mqtt28011))
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                requestTireData(mqtt28011);
                            }
                        });
                    }

                    final String mqtt28012 = mqttMsgParser.parseDa28012(mqttDtDa);

                    if (!TextUtils.isEmpty(mqtt28012))
                    {
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                requestAlarmData(mqtt28012);
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public void onVoiceMessage(MqttDtDa mqttDtDa)
        {
            super.onVoiceMessage(mqttDtDa);
            // A voice message is spoken only when it parses to a non-null object with non-empty
            // text; otherwise it is ignored.
            Da28080 da28080 = mqttMsgParser.parseDa28080(mqttDtDa);

            if (da28080 != null)
            {
                String voicemsg = da28080.getVoicemsg();

                if (!TextUtils.isEmpty(voicemsg))
                {
                    MApp.instance.speak(voicemsg);
                }
            }
        }
    };

    private void initMqtt()
    {
        // Observed with this fragment as lifecycle owner, so the listener is removed once the
        // fragment is destroyed.
        mqttMsgParser.getDataLiveData().observe(this, mqttListener);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Subscribes only if the client is already connected; when it isn't, no
                // subscription is made here.
                if (MqttSubscriber.getInstance().isConnected())
                {
                    AppUiHelper.subscribeLoginTopics();
                }
            }
        }).start();
    }

    private void updateTpmsTime()
    {
        // Guards the callbacks from requestTireData and requestAlarmData, which can arrive after
        // the fragment is destroyed.
        if (!ViewUtils.isDestroyed(this))
        {
            infoTexts[4].setText("胎压获取时间：" + AppCache.getLogData().getTpms_time());
        }
    }
}
