/*
 * Runs the app's start screen: a grid of calculator groups that opens each group's activity, plus
 * toolbar buttons, dialogs, a file-share flow and in-app purchase handling. onCreate binds the
 * views, shows the first-run dialogs, sets up the grid adapter and adds one pro product to
 * demoDataList. Each onResume refreshes the manufacturer data, rebuilds the grid items and opens a
 * new billing connection. Billing runs as a chain of callbacks: a successful connection queries
 * prices, a successful price query asks for owned purchases, and that answer or a confirmed
 * acknowledgement calls send_msg, which has UpdateHandler call onAsyncUpdate a little later to
 * push purchase state to the application object and redraw the grid.
 */
package com.norritec.opamp_tools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import whatsnew.WhatsNewManager;
import app.dialog.MessageDialog;
import app.dialog.ResultListener;
import app.navigation.AppNavigator;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norritec.act_about.Activity_about;
import com.norritec.act_formula.Activity_formula;
import com.norritec.act_opamp.Activity_group;
import com.norritec.act_mfg.ActivityBrowse;
import com.norritec.act_preferences.Activity_preferences;
import com.norritec.act_tolerance.Activity_tolerance;
import com.norritec.act_whatsnew.Activity_whatsnew;
import com.norritec.fm.fileManager_activity;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;

import app.util2.AndroidVersion;
import app.util2.ActivityThemeHelper;
import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;
import app.util2.SettingsDialogHelper;
import app.util2.Prefs;
import app.util2.ReportMailer;
import app.util2.LabeledValue;
import app.util2.TamperChecker;
import app.util2.FileUtil;
import app.util2.HashUtil;
import common.UrlOpenServer;

import app.mfg.ManufacturerDb;

import purchase.ProductCatalog;
import purchase.PurchaseVerifier;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements PurchasesUpdatedListener because connectBilling registers this activity as the
 * billing client's listener, so new purchases arrive in onPurchasesUpdated; OnClickListener serves
 * the two toolbar image buttons bound in bindViews.
 */
public class MainActivity extends MyLangCompat implements View.OnClickListener, PurchasesUpdatedListener {
    Context context = this;
    Myapp myApp;
    public static String logTag = "EECAL";
    // billing
    private BillingClient billingClient;

    /**
     * Set from the owned-purchases query response and then used to mark and verify purchased
     * items.
     */
    List purchaseList;//购买列表
    /**
     * Position in demoDataList that handlePurchase matches a purchase against; handlePurchase goes
     * on only when the value is between 0 and the list size, so the starting value of -1 matches
     * nothing.
     */
    int purchaseIndex = -1;//购买的是哪个
    /**
     * Holds DemoData entries; addProItem appends the one pro item, and the billing callbacks write
     * prices and purchased flags into these entries.
     */
    ArrayList demoDataList = new ArrayList();

    GridView gridView; // 网格视图-应用列表
    GroupAdapter groupAdapter;
    /**
     * Rebuilt by loadGroupItems on each resume; its order is the grid order, so a tapped grid
     * position is used directly as an index into it.
     */
    ArrayList groupItems;
    ImageButton settingsButton;
    ImageButton whatsNewButton;
    String thanksMessage;//购买应用的感谢信息
    ProgressBar progressBar;


    /**
     * Ids 0 to 4 tag the grid items; the formula item uses resourceItemId + 1, which is 5.
     */
    final int basicItemId = 0;         //基本选项编号ID
    /**
     * Compared with billing response codes, where a result of 0 is treated as success.
     */
    final int zeroCode = 0;
    final int comparatorItemId = 1;    //比较器选项编号ID
    final int filterItemId = 2;        //滤波器选项编号ID
    final int oscillatorItemId = 3;    //振荡器选项编号ID
    final int resourceItemId = 4;      //资源选项编号ID
    /**
     * Group indexes passed to Activity_group through the "group_idx" extra; the resource and
     * formula items get -1 instead.
     */
    final int basicGroupIndex = 0;		//基本组别索引
    final int comparatorGroupIndex = 1;   //滞回比较器组别索引
    final int filterGroupIndex = 2;       //滤波器组别索引
    final int oscillatorGroupIndex = 3;   //振荡器组别索引
    /**
     * Grid position of the resource item, the fifth item added by loadGroupItems; showResourceList
     * uses it.
     */
    final int resourceItemIndex = 4;
    final int formulaItemIndex = 5;
    /**
     * Request code that onRequestPermissionsResult matches before it reacts to the storage
     * permission result.
     */
    final int permissionRequestCode = 2000;
    int counter = 0;

    final String[] primaryChunks = {"34wDBhsvFwkPMyILJi88dWgiegYTFBMBDBUGOQ8VbXMcHAMGESIdBAwFDDs8IB1GZycJcwQPYAEj",
            "OxU3LwBoKy0DHRg9P1wdFg8wMXcTMRUnHi4vFCJ5EwZzfAoVFCgmAjkZKgkZQgcNHQc2DCcUNRUf",
            "EzcOMgRhPiU9FDZhMCtsfDQoMGF8MhM9KAp9LjR6ZH0RAnIhBRgTKHd5ajt3dS17FxhrD1xiBx0N",
            "OQonLQhmLT4GHgJYHyEcNjUNLz5iZWYKNwYMRWUcCScQdgUVYh0FSj4eNkZjDX1wNzA8cQM5fhwd",
            "PgJ7OxF6cCIdIHYqHh5OCBwSfWdgGnMADDQQOjwAPR48bEETJRwICxU7aH4SHEkMcDBFGi8APCcU",
            "JCQUO3EyVzsTewIhHTIzAWJmUQUgO2QmNjl9FH0VCQEbOQw9AR9bOBEPJgQcN3Y5OBACfW9jCikM",
            "Dz8GASwsHyg4CzI/HTRgMDp0HBMDMQAeDHgaAy0BKG4QJQYeICwDCDlXHwQDABMUFwU="};
    final String[] secondaryChunks = {"ZtwDBhsvFwkPMyILJi88dWgiegYTFBMBDBUGOQ8VbXMcHAMGESIdBAwFDDs8IB1GZycJcwQPYAEj",
            "EzcOMgRhPiU9FDZhMCtsfDQoMGF8MhM9KAp9LjR6ZH0RAnIhBRgTKHd5ajt3dS17FxhrD1xiBx0N",
            "OQonLQhmLT4GHgJYHyEcNjUNLz5iZWYKNwYMRWUcCScQdgUVYh0FSj4eNkZjDX1wNzA8cQM5fhwd",
            "JCQUO3EyVzsTewIhHTIzAWJmUQUgO2QmNjl9FH0VCQEbOQw9AR9bOBEPJgQcN3Y5OBACfW9jCikM",
            "OxU3LwBoKy0DHRg9P1wdFg8wMXcTMRUnHi4vFCJ5EwZzfAoVFCgmAjkZKgkZQgcNHQc2DCcUNRUf",
            "PgJ7OxF6cCIdIHYqHh5OCBwSfWdgGnMADDQQOjwAPR48bEETJRwICxU7aH4SHEkMcDBFGi8APCcU",
            "Dz8GASwsHyg4CzI/HTRgMDp0HBMDMQAeDHgaAy0BKG4QJQYeICwDCDlXHwQDABMUFwU="};

    /**
     * Seeded with the current time in onCreate and used only to decide when a tap runs the status
     * check.
     */
    Random random;
    WhatsNewManager whatsNewManager;

    /**
     * Called when whatsNewButton is tapped.
     */
    public void openWhatsNew() {//打开新功能
        Intent intent = new Intent(context, Activity_whatsnew.class);
        startActivity(intent);
    }

    /**
     * Called when settingsButton is tapped, and it opens the tolerance screen.
     */
    public void openTolerance() {
        Intent intent = new Intent(context, Activity_tolerance.class);
        startActivity(intent);
    }

    //region inApp purchase part
    public void queryProductPrice() {//连接到google play并拉取价格
        // Prices can only be fetched from a ready client; otherwise a toast appears and nothing is
        // queried, so the purchase query that follows prices does not run either.
        if (billingClient.isReady()) {
            Log.d(logTag, "query_product_price: ready");
        } else {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The product ids in the query come from demoDataList, so addProItem must have run before
        // billing connects.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(DemoData.buildProductList(demoDataList))    // 设置查询参数
                .build();

        //查询产品的详细信息
        billingClient.queryProductDetailsAsync(
                params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List skuDetailsList) {
                        //检查billingResult的结果代码
                        if (billingResult.getResponseCode() == zeroCode) {
                            // An empty details list ends the chain here: no prices are applied and
                            // owned purchases are not queried.
                            if (!skuDetailsList.isEmpty()) {

                                int i;
                                ProductDetails skuDetail;
                                ProductDetails.OneTimePurchaseOfferDetails offerDetail;
                                //存储产品的信息
                                MainActivity.this.skuDetailsList = skuDetailsList;
                                // Logs each product id with its one-time offer value; offerDetail
                                // is used only for this log line.
                                for (i = 0; i < skuDetailsList.size(); i++) {
                                    skuDetail = (ProductDetails) skuDetailsList.get(i);
                                    offerDetail = skuDetail.getOneTimePurchaseOfferDetails();

                                    //输出sku和价格
                                    Log.d(logTag, "sku=" + skuDetail.b() + ", price=" + offerDetail.a());
                                }

                                // Prices are stored into demoDataList before owned purchases are
                                // queried, so the purchase step always works on entries that
                                // already carry their prices.
                                DemoData.applyPrices(MainActivity.this.skuDetailsList, demoDataList);
                                queryInAppPurchases();
                            }
                        }
                    }
                });
    }

    /**
     * Product details from the last successful price query, handed to DemoData.applyPrices.
     */
    List skuDetailsList;    //产品详情列表

    private final static byte[] scrambleKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    //onPurchase_updated
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List currentPurchaseList) {
        //对于成功的响应，返回代码为ok，返回的列表为非空。
        if (billingResult.getResponseCode() == zeroCode) {
            // A success code with a null list is skipped.
            if (currentPurchaseList != null) {
                for (int i = 0; i < currentPurchaseList.size(); i++) {
                    // Each purchase in the update is handled on its own, in list order.
                    handlePurchase((Purchase) currentPurchaseList.get(i));
                }
            }
        }
    }

    //处理付款情况，并更新应用程序的付款状态
    public void handlePurchase(Purchase purchase) {
        // A purchase with no products is ignored; otherwise only its first product id is compared.
        List sku_list = purchase.getProducts();
        if (sku_list.size() == 0) {
            return;
        }
        String sku_item = (String) sku_list.get(0);
        // The range check keeps the get call from failing when purchaseIndex is -1 or past the end
        // of the list.
        if (purchaseIndex >= 0 && purchaseIndex < demoDataList.size()) {
            DemoData data = (DemoData) demoDataList.get(purchaseIndex);
            if (data.iapData.sku.equals(sku_item)) {
                // The purchase is acknowledged only when c() returns 1 and f() returns false; any
                // other purchase on a matching item is left as it is.
                if ((purchase.c() == 1) && (!purchase.f())) {
                    //确认购买
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.d())
                                    .build();
                    // Acknowledgement is asynchronous, and the purchased flag is set only in its
                    // success callback, not when the purchase arrives.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == zeroCode) {        //修改购买状态
                                        // purchaseIndex is read again when the callback runs, so
                                        // the flag goes to whatever index the field holds at that
                                        // moment.
                                        DemoData demoData = (DemoData) demoDataList.get(purchaseIndex);
                                        demoData.iapData.purchased = true;
                                        send_msg();
                                        Log.d(logTag, "onQueryPurchasesResponse: send_msg");
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Called only after a successful price query; it asks for owned one-time ("inapp") products.
     */
    public void queryInAppPurchases() {
        //查询已购项目
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {//响应查询
                        // The answer is stored, DemoData entries are marked as purchased, and then
                        // the full product catalog is checked against the same list through
                        // PurchaseVerifier.
                        purchaseList = list;
                        DemoData.markPurchased(demoDataList, purchaseList);
                        ArrayList data_list = ProductCatalog.getAll();
                        PurchaseVerifier.verify(myApp, data_list, purchaseList);

                        //显示已购买内容
                        for (int i = 0; i < demoDataList.size(); i++) {
                            DemoData data = (DemoData) demoDataList.get(i);
                            if (data.iapData != null) {
                                // Entries with an empty product id are skipped in the log; entries
                                // with no iapData are passed over.
                                if (data.iapData.sku.length() == 0) {
                                    continue;
                                }
                                Log.d(logTag, "load_existing_purchase sku=" + data.iapData.sku + ", " + (data.iapData.purchased ? "buy" : "NOT buy"));
                            }
                        }

                        // Schedules the grid refresh whatever the response code was.
                        send_msg();
                        Log.d(logTag, "onQueryPurchasesResponse: send_msg");
                    }
                }
        );
    }

    //连接到Google play，获取产品列表
    public void connectBilling() {
        // A new client is built on every call, and connectBilling runs from each onResume, so
        // every return to this screen reconnects and queries again.
        billingClient = BillingClient.newBuilder(MainActivity.this)
                .setListener(this).
                        b()
                .build();              //build_billing_client

        // 连接到google play
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup goes on to the price query; a failed setup does nothing
                // until the next resume.
                if (billingResult.getResponseCode() == zeroCode) {
                    queryProductPrice();    //查询商品价格
                }
            }

            // A lost connection is not retried here; the next onResume builds a new client.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filename;
        // Request code 3 comes from shareApp and 4 from OnBtnPref_Click; codes 1 and 2 close this
        // activity.
        switch (requestCode) {
            case 1:
                finish();
                break;
            case 2:
                finish();
                break;
            case 3:         //文件选择的结果
                // The FILENAME extra is read from data before the result code is checked.
                filename = data.getStringExtra("FILENAME");
                // A missing FILENAME is treated as empty, and then no file is shared.
                if (filename == null) filename = "";

                // A file is shared only when the result is OK and a name was returned.
                if (resultCode == RESULT_OK) {      //选中了文件则打开
                    if (filename.length() != 0) {
                        shareFile(filename);
                    }
                }
                break;
            case 4:     //结束并重启
                finish();
                // finish then startActivity with the same intent rebuilds this screen once the
                // preferences screen returns.
                startActivity(getIntent());
                break;
        }
    }

    /**
     * Carried in arg2 by send_msg; UpdateHandler checks for the same value, 1000, as a literal.
     */
    final int asyncUpdateWhat = 1000;//异步更新的消息标记
    UpdateHandler updateHandler;


    @Override
    public void onClick(View view) {
        // Two separate checks, so each button is tested on its own.
        if (view == whatsNewButton) {
            openWhatsNew();
        }
        if (view == settingsButton) {
            openTolerance();
        }
    }

    /**
     * Must run before onCreate sets the adapter, because it fills gridView; the progress bar
     * starts hidden.
     */
    public void bindViews() {//绑定视图
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        settingsButton = findViewById(R.id.ibtn_setting);
        settingsButton.setOnClickListener(this);

        whatsNewButton = findViewById(R.id.ibtn_whatsnew);
        whatsNewButton.setOnClickListener(this);

        gridView = findViewById(R.id.gv);
    }

    /**
     * Forwards each non-null message it receives to handleAsyncResult.
     */
    private Handler asyncHandler;//异步处理的句柄

    // 异步加载结束，显示数据
    public void handleAsyncResult(Message message) {
        // The progress bar is hidden before the message is checked, so even a null message clears
        // it.
        progressBar.setVisibility(View.GONE);
        if (message == null) {
            return;
        }

        if (message.obj != null) {
            throw new NullPointerException();
        }
    }

    // 当活动创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grideview);

        // Orientation is locked to portrait only when the screen diagonal is below 7 inches.
        if(AndroidVersion.getDiagonalInches(this)>=7.0){}
        else{setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        ActivityThemeHelper.setupEdgeToEdge(this);
        // The tolerance series are reset on every creation: E96 for resistors and E24 for
        // capacitors and inductors.
        AppSettings.getInstance().setResTol(AppSettings.SeriesType.e96);
        AppSettings.getInstance().setCapTol(AppSettings.SeriesType.e24);
        AppSettings.getInstance().setIndTol(AppSettings.SeriesType.e24);
        bindViews();//绑定视图
        // Must be set before addProItem, which reads product ids from it, and before any grid tap
        // checks isPro.
        myApp = (Myapp) getApplication();
        random = new Random(System.currentTimeMillis());

        //弹出评论对话框
        if (AppSetup.shouldShowRateDialog(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.app_name))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(getString(R.string.RATE_DESC))
                    .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppNavigator.rateApp(context);//打开应用商店对应页面
                        }
                    })
                    .setNegativeButton(getString(R.string.LATER), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppSetup.recordRateDialogCancel(context);
                        }
                    })
                    .setCancelable(true)
                    .show();
        }

        //扫描媒体文件 config.txt
        Environment.getExternalStorageDirectory().toString(); //sd_card folder path : /storage/emulated/0
        // The scanner gets an array holding the same config.txt path twice, under the
        // EE_Calculator folder on external storage.
        String file1 = Environment.getExternalStorageDirectory().toString() + "/EE_Calculator/config.txt";
        String[] files = {file1, file1};
        scanMediaFiles(files);

        //判别首次运行的公告
        whatsNewManager = new WhatsNewManager(context);
        // The change log dialog appears only when the manager says so; markWhatsNewShown runs only
        // when its OK button is pressed.
        if (whatsNewManager.shouldShow()) {
            showWhatsNewDialog();
        }

        //创建asyncHandler
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message != null) {
                    handleAsyncResult(message);
                }
            }
        };

        // Counts launches up to a cap of 5, as traced in countLaunches.
        countLaunches();    //启动次数计数
        UrlOpenServer urlOpenServer = new UrlOpenServer();
        urlOpenServer.start(this);

        groupItems = new ArrayList();
        // The adapter starts with an empty list; loadGroupItems fills it when onResume runs.
        groupAdapter = new GroupAdapter(context, 0, groupItems);
        gridView.setAdapter(groupAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                onGroupSelected(position);
            }
        });

        // Must be read before addProItem, which stores it in the IAPData of the pro item.
        thanksMessage = getString(R.string.thanks_for_buying);

        // 添加内购项目到列表中。
        addProItem();
        // Created last in onCreate; send_msg needs it, and billing callbacks only start from
        // onResume, which comes after onCreate.
        updateHandler = new UpdateHandler(this);
    }

    /**
     * Wraps an IAPData in a visible DemoData and appends it, so demoDataList keeps the order in
     * which items are added.
     */
    public void addPurchaseItem(int idx, IAPData iap) {
        DemoData data = new DemoData();             //新建数据，内容为产品详情
        data.iapData = iap;
        data.isVisible = true;
        demoDataList.add(data);
    }

    public void addProItem() {
        // Only the first product id from the application is used, for the single pro item.
        String[] arr = myApp.getProductIds();
        addPurchaseItem(0, new IAPData(getString(R.string.unlock_pro_feature), arr[0], thanksMessage, false));
    }

    // 退出应用对话框
    public void showExitDialog() {
        // The dialog cannot be dismissed by tapping outside; OK finishes the activity, Cancel
        // closes the dialog, and the neutral button closes it and opens the more-apps page.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.EXIT_PROGRAM))
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {//设置确定按钮的响应函数
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {//设置取消按钮的响应函数
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).setNeutralButton(getString(R.string.MORE_APP),
                        new DialogInterface.OnClickListener() {//设置更多应用按钮的响应函数-->setNeutralButton()
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                                AppNavigator.openMoreApps(context);
                            }
                        }).setCancelable(false)
                .show();
    }

    //【静态类】异步加载结束，Handler更新结果数据
    private static class UpdateHandler extends Handler {
        private final WeakReference activityRef;

        public UpdateHandler(MainActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            // get returns null once the activity has been collected, and in that case the message
            // is dropped.
            MainActivity activity = (MainActivity) activityRef.get();
            // 1000 与 asyncUpdateWhat 相同; a collected activity gets no update
            if (message.arg2 == 1000 && activity != null) {
                activity.onAsyncUpdate(message);
            }
        }
    }

    //监听安卓额外权限请求
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request code is handled; other codes are ignored.
        switch (requestCode) {
            case permissionRequestCode:
                // An empty result array, as when the request is interrupted, counts as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    createAppFolder();      //创建应用文件夹
                } else {
                    //永久拒绝后，需弹出_post_setting
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogHelper.showMessageDialog(context, "", getString(R.string.PERMISSION_STORAGE_FIRST));
                        } else {
                            //永久拒绝后，弹出说明对话框
                            SettingsDialogHelper.showAppSettingsDialog(context, this, R.string.PERMISSION_STORAGE_POST_SETTING);
                        }
                    }
                }
                break;
        }
    }

    public void createAppFolder() {
        // The folder is created only when external storage is mounted.
        if (FileUtil.isExternalStorageMounted()) {
            FileUtil.createExternalFolder("EE_Calculator");
        }
    }

    //扫文件的连接
    public void scanMediaFiles(String[] filearr) {
        // Asks the media scanner to index the given paths; the callback only logs each path and
        // its resulting uri.
        MediaScannerConnection.scanFile(this,
                filearr, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("scanner", "scanned" + path + ":");
                        Log.i("scanner", "->uri=" + uri);
                    }
                });
    }

    public void OnBtnAbout_Click(View view) {
        Intent intent = new Intent(context, Activity_about.class);
        startActivity(intent);
    }

    /**
     * Increments the stored count only while it is below 5, so the count stops at 5: a stored 3
     * becomes 4, and a stored 5 stays 5.
     */
    public void countLaunches() {
        int c = Prefs.getLaunchCount(context);
        if (c < 5) {
            Log.d(MainActivity.logTag, "c: " + c);
            c++;
            Prefs.setLaunchCount(context, c);
        } else {
            Log.d(MainActivity.logTag, "c: " + c);
        }
    }

    // 选择组别；随机做一次状态检查
    public void onGroupSelected(int groupSelection) {
        // nextInt(3) gives 0, 1 or 2, so the check runs when r is 1, on about one tap in three.
        int r = random.nextInt(3);      //三分之一的概率进行检查
        Log.d(logTag, "" + r);

        if (r == 1) {
            TamperChecker printer = new TamperChecker();
            final LabeledValue info = printer.runChecks(context, false);

            // When the check returns a value, an error dialog replaces the group launch: its Email
            // button sends a report with the check result, any other result finishes the activity,
            // and the return skips opening the group.
            if (info.hasValue()) {
                MessageDialog dlg = new MessageDialog();
                dlg.init(context, this, getString(R.string.MESSAGE),
                        HashUtil.reverseString("RRE") + ":" + info.getValue(),
                        getString(R.string.OK), getString(R.string.Email), R.drawable.ic_launcher);
                dlg.show();
                dlg.setListener(new ResultListener() {
                    @Override
                    public void onResult(String result, int tag) {
                        if (tag == MessageDialog.resultNegative) {
                            ReportMailer.sendReport(context, info);
                        } else {
                            finish();
                        }
                    }
                });
                return;
            }
        }

        // The grid position is used directly as an index, which relies on the adapter showing
        // groupItems in the same order.
        GroupItem onGroup = (GroupItem) groupItems.get(groupSelection);
        // Free groups always open; others open only when the application reports pro, and
        // otherwise the pro-only dialog is shown.
        if (onGroup.isFree() || myApp.isPro()) {
            //将参数存储至Bundle
            Bundle extras = new Bundle();
            // Activity_group reads the group index and name from these extras; resource and
            // formula items send -1 here.
            extras.putInt("group_idx", onGroup.groupIndex);
            extras.putString("strGroupName", onGroup.groupName);

            Intent intent = new Intent(context, onGroup.activityClass);
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            showProDialog(getString(R.string.availabe_pro_only));
        }
    }

    /**
     * Opens the file manager with request code 3; the chosen file returns through
     * onActivityResult, which shares it when the result is OK and the name is not empty.
     */
    public void shareApp() {
        Intent intent = new Intent(context, fileManager_activity.class);
        Bundle extras = new Bundle();
        extras.putInt("TYPE", 2);
        extras.putString("FILTER", "*.*");
        extras.putString("TITLE", "Select a file");
        extras.putString("DEF_FILE_OR_PATH", AppSettings.getInstance().getShareFolder(context, this));
        extras.putInt("FLAG", 1);
        extras.putInt("APP_ICON_ID", R.drawable.ic_launcher);
        extras.putString("APP_NAME", getString(R.string.app_name));
        extras.putString("SDCARD_FOLDER", "EE_Calculator");

        intent.putExtras(extras);
        startActivityForResult(intent, 3);
    }

    /**
     * Goes through onGroupSelected, so the random check and the pro gating also apply to the
     * resource list.
     */
    public void showResourceList() {
        onGroupSelected(resourceItemIndex);
    }

    public void OnBtnPref_Click(View view) {
        Intent intent = new Intent(context, Activity_preferences.class);
        startActivityForResult(intent, 4);
    }

    public void OnBtnShare_Click(View view) {
        shareApp();
    }

    public void OnBtnSetting_Click(View view) {
        AppNavigator.openAppSettings(context);
    }

    public void OnBtnResource_Click(View view) {
        showResourceList();
    }

    //读取raw资源至内部数据库，semi_mfg.sqlite为内置命名
    public void OnBtnCopyFromRAW_Click(View view) {
        // Copies the raw semi_mfg resource into the database path in 1024-byte chunks, overwriting
        // any existing file; the loop stops once read returns a value that is not positive.
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            String strOutput = context.getDatabasePath("semi_mfg.sqlite").getAbsolutePath();
            in = getResources().openRawResource(R.raw.semi_mfg);
            fos = new FileOutputStream(strOutput);
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = in.read(buf)) > 0) {
                fos.write(buf, 0, len);//save
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {//finally 保证最终肯定要被执行的代码
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            try {
                //it is better in finally else it can crash
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void shareFile(String filename) {
        FileOpener.shareFile(context, filename);
    }

    /**
     * Builds the change log message from whatsNewManager and shows it in a dialog that can only be
     * closed with OK.
     */
    public void showWhatsNewDialog() {
        StringBuilder msg = new StringBuilder();
        ArrayList version_list = whatsNewManager.getChangeLog(context);
        int i = 0;
        int count = 0;

        //region 只打印最后10个改变记录
        for (i = version_list.size() - 1; i >= 0; i--) {
            msg.append((String) version_list.get(i));
            if (++count == 10) break;
        }
        //endregion

        new AlertDialog.Builder(context).setTitle(getString(R.string.whatsnew))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(msg.toString())
                .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The shown state is recorded only here, and the dialog cannot be
                        // cancelled, so pressing OK is the only path that marks it.
                        markWhatsNewShown();
                    }
                })
                .setCancelable(false)
                .show();
    }

    //记录新功能已显示
    public void markWhatsNewShown() {
        whatsNewManager.markShown(context);
    }

    //加载每个组的信息，需要生成对应组别的信息
    public void loadGroupItems() {
        // A fresh list is built on each call and handed to the adapter through setItems, replacing
        // the list created in onCreate.
        groupItems = new ArrayList();

        GroupItem item = new GroupItem(basicItemId, getString(R.string.basic), R.drawable.btn_opamp_selector, Activity_group.class, basicGroupIndex);
        groupItems.add(item.setGroupName(getString(R.string.basic)));

        item = new GroupItem(comparatorItemId, getString(R.string.comparator), R.drawable.btn_schmit_selector, Activity_group.class, comparatorGroupIndex);
        groupItems.add(item.setGroupName(getString(R.string.comparator)));

        item = new GroupItem(filterItemId, getString(R.string.filter), R.drawable.btn_first_order_filter_selector, Activity_group.class, filterGroupIndex);
        groupItems.add(item.setGroupName(getString(R.string.filter)));

        item = new GroupItem(oscillatorItemId, getString(R.string.oscillator), R.drawable.btn_osc_selector, Activity_group.class, oscillatorGroupIndex);
        groupItems.add(item.setGroupName(getString(R.string.oscillator)));

        // The resource and formula items open their own activities, get group index -1 and are not
        // given a group name.
        item = new GroupItem(resourceItemId, getString(R.string.RESOURCE), R.drawable.btn_resource_selector, ActivityBrowse.class, -1);
        groupItems.add(item);

        item = new GroupItem(resourceItemId + 1, getString(R.string.formula), R.drawable.btn_formula_selector, Activity_formula.class, -1);
        groupItems.add(item);


        groupAdapter.setItems(groupItems);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back presses are consumed on key down and replaced by the exit dialog; other events,
        // including the key up, go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manufacturer data is refreshed and the grid rebuilt before billing reconnects, so
        // purchase callbacks find groupItems already filled.
        ManufacturerDb.refresh(context);
        loadGroupItems();
        connectBilling();
    }

    /**
     * Sends a new message with arg2 set to 1000, delivered 500 ms later to UpdateHandler, which
     * then calls onAsyncUpdate.
     */
    public void send_msg() {
        Message msg = new Message();
        msg.arg2 = asyncUpdateWhat;
        updateHandler.sendMessageDelayed(msg, 500);
    }

    public void onAsyncUpdate(Message message) {
        Log.d(logTag, "onAsync_update_listview: ");

        refreshList();
    }

    /**
     * Hands demoDataList to the application so it can update its purchase state, then redraws the
     * grid, which can change which groups open freely.
     */
    public void refreshList() {
        myApp.updatePurchaseList(demoDataList);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the given text with OK and GOPRO buttons; only GOPRO, reported as the negative result,
     * opens the about screen.
     */
    public void showProDialog(String resource_str) {//Pro限定触发
        MessageDialog dlg = new MessageDialog();
        dlg.init(context, this, getString(R.string.MESSAGE),
                resource_str,
                getString(R.string.OK), getString(R.string.GOPRO), R.drawable.ic_launcher
        );
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int tag) {
                if (tag == MessageDialog.resultNegative) {//用户选择升级
                    Intent intent = new Intent(context, Activity_about.class);
                    startActivity(intent);
                }
            }
        });
    }
}
