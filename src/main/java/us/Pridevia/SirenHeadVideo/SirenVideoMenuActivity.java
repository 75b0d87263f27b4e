/*
 * Runs the app's main menu screen, which plays three fixed YouTube videos and shows full-screen
 * ads from several ad networks. onCreate sets up the three AdMob interstitials, the Unity, Flurry
 * and StartApp SDKs, the layout and every click handler, so it must run before any other method
 * here. Each ad point tries the same order: interstitial one, interstitial two, the Unity "video"
 * placement, interstitial three, then StartApp. The video buttons show an ad first and start the
 * video from the ad's close or finish callback, or at once when no ad is ready. Ads and the
 * VideoAdActivity launch only happen once the current time is past the time constant, and a
 * private SharedPreferences file named after the package records first launch and rating state.
 */
package us.Pridevia.SirenHeadVideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class SirenVideoMenuActivity extends Activity {

    /**
     * Checked first in every fallback chain; its listener is replaced by the video and back
     * handlers, so what happens on close depends on which handler showed it last.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Second in every fallback chain, tried only when the first interstitial is not loaded.
     */
    private InterstitialAd mInterstitialAd2;
    /**
     * Fourth in every fallback chain, after the Unity "video" placement and before StartApp.
     */
    private InterstitialAd mInterstitialAd3;
    CheckBox adCheckBox;
    private ImageView logo;
    private ImageView moreVideos;
    private ImageView open;
    private ImageView firstVideoView;
    private ImageView secondVideoView;
    private ImageView thirdVideoView;
    /**
     * The three video IDs are captured into final locals by the matching click handlers and passed
     * to watchYoutubeVideo.
     */
    private String thirdVideoId = "zXI_XHplB7A";
    private String secondVideoId = "TZAhbDp_AYI";
    private String firstVideoId = "GSK4fPxU_28";
    public static final String unityID = "YOUR_UNITY_GAME_ID";
    /**
     * Compared with System.currentTimeMillis(); ads, the back-press ad flow and the
     * VideoAdActivity launch only happen when the current time is greater than this value.
     */
    public static final long time = 1611817200000L;
    public static final String admobID = "YOUR_ADMOB_APP_ID";
    public static final String admobAdsID5Dollars = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static final String admobAdsID3Dollars = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static final String admobAdsID = "YOUR_ADMOB_AD_UNIT_ID_3";
    public static final String startapp = "YOUR_STARTAPP_APP_ID";
    public static final String flurryID = "YOUR_FLURRY_API_KEY";
    /**
     * Aliases of this so anonymous listeners can reach the activity without writing
     * SirenVideoMenuActivity.this.
     */
    Activity activity = this;
    Context context = this;
    /**
     * Set in onCreate before the rating dialog can appear; the dialog's Yes handler writes through
     * it.
     */
    SharedPreferences prefs;


    /**
     * Shows at most one ad, taking the first source ready in the fixed order. Nothing waits for it
     * to close, so callers go on at once. Only the last branch shows a StartApp ad, and it is
     * reached only when no interstitial is loaded and Unity is not ready.
     */
    private void ads() {
        if (System.currentTimeMillis() > time) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                    // A null listener means nothing runs when this Unity ad ends.
                    showAdPlacementContent.show(SirenVideoMenuActivity.this, null);
                }
            } else if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.show();
            } else {
                StartAppAd.showAd(activity);
            }
        }
    }

    /**
     * Replaces any listener on the given ad with one that only loads a new ad on close, then
     * starts a load at once. The video handlers call this from their own onAdClosed so the next
     * close of the same ad reloads it instead of starting the old video again.
     */
    private void reloadAd(final InterstitialAd interstitialAd) {
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * After the time constant the activity finishes only once the shown ad closes or finishes; the
     * StartApp path is the only one that calls through to the normal back handling directly.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() > time) {
            //starting ads
            if (mInterstitialAd.isLoaded()) {
                // This listener calls finish() but does not reload, replacing the reload listener
                // set in onCreate.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    final ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                    // finish() runs whatever the FinishState is, so a skipped or failed Unity ad
                    // still closes the screen.
                    showAdPlacementContent.show(SirenVideoMenuActivity.this, new IShowAdListener() {
                        @Override
                        public void onAdStarted(String placementId) {
                        }

                        @Override
                        public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                            finish();
                        }
                    });
                } else {
                    // Unity is ready but the content is not a SHOW_AD ad, so the screen closes
                    // without an ad.
                    finish();
                }
            } else if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd3.show();
            }
            // ending ads
            else {
                // StartApp gets the back press first and may show its own ad before the default
                // handling closes the activity.
                StartAppAd.onBackPressed(this);
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which runs later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // All three interstitials are created and begin loading here, each with a listener that
        // loads the next ad after the current one closes, so a shown ad is replaced.
        MobileAds.initialize(this, admobID);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(admobAdsID5Dollars);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(admobAdsID3Dollars);
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd3.setAdUnitId(admobAdsID);
        mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        mInterstitialAd3.setAdListener(new AdListener() {
            public void onAdClosed() {
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
            }
        });

        // Unity, Flurry and StartApp are initialised before any handler can call ads(), which
        // reads Unity readiness and shows StartApp ads.
        UnityMonetization.initialize(this, unityID, null, false);
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .build(this, flurryID);
        StartAppSDK.init(this, startapp, false);
        StartAppAd.disableSplash();
        // The layout must be set before the findViewById calls that follow, or they return null.
        setContentView(R.layout.ovazyuqakvyymkisn);
        // The offline dialog cannot be cancelled, so its button, which finishes the activity, is
        // the only way to close it; setup below still runs while it is on screen.
        if (!isOnline()) {
            AlertDialog.Builder nointernet = new AlertDialog.Builder(context);
            nointernet.setTitle("No connection");
            nointernet.setMessage("Please TURN ON THE INTERNET to use this app").setCancelable(false);
            nointernet.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        open = findViewById(R.id.ngvjuauxjb);
        moreVideos = findViewById(R.id.joitsqakttcaude);
        moreVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads();
            }
        });
        // VideoAdActivity opens only after the time constant and when the "ads" flag is true; the
        // flag defaults to true, so a missing key counts as enabled.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() > time) {
                    SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    boolean adsEnabled = preferences.getBoolean("ads", true);
                    if (adsEnabled) {
                        startActivity(new Intent(getApplicationContext(), VideoAdActivity.class));
                    }
                }
            }
        });
        adCheckBox = findViewById(R.id.piiuuixaremx);
        // Every check or uncheck calls ads(); the checked state is not read or stored here.
        adCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                ads();
            }
        });
        // The same private preferences file the open-button handler reads.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean("first", true);
        // On the first launch an ad is tried at once; from the second launch on, the rating dialog
        // appears until "rated" is true, and an ad is tried instead once it is.
        if (firstTime) {
            ads();
        } else {
            boolean rated = prefs.getBoolean("rated", false);
            if (!rated) {
                AlertDialog.Builder rateDialog = new AlertDialog.Builder(context);
                rateDialog.setTitle("Can you help?").setCancelable(false);
                rateDialog.setMessage("Please rate this app if you like it");
                // Choosing No only tries an ad and leaves "rated" false, so the dialog comes back
                // on the next launch.
                rateDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ads();
                    }
                });
                rateDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An ActivityNotFoundException (no app handles the market scheme) or any
                        // other exception is caught, and an ad is tried instead.
                        try {
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                            // Added because the start uses the context field rather than an
                            // explicit activity reference.
                            storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            storeIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                            context.startActivity(storeIntent);
                        } catch (Exception e) {
                            ads();
                        }
                        // "rated" is set whether or not the store opened, so Yes always stops the
                        // dialog from returning.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("rated", true);
                        editor.commit();
                    }
                }).show();
            } else {
                ads();
            }
        }
        // Written after the branch, so the first launch never sees the rating dialog; commit
        // writes synchronously.
        prefs.edit().putBoolean("first", false).commit();
        firstVideoView = findViewById(R.id.mvhatcaaghrcng);
        secondVideoView = findViewById(R.id.dmnerskjftlxhoslktev);
        thirdVideoView = findViewById(R.id.ljxhxjoeyuxsnrgnciiddmkknz);
        // The three video handlers follow the same pattern. Example: the first interstitial is not
        // loaded but the second is, so the second gets a listener that reloads it and opens this
        // video when closed, and is shown; the video starts only after the user closes the ad.
        firstVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as a final local so the anonymous listeners below can read it later.
                final String id = firstVideoId;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // reloadAd must run before the video opens so this ad's listener goes
                            // back to reload-only before the next show.
                            reloadAd(mInterstitialAd);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd.show();
                } else if (mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd2);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd2.show();
                } else if (UnityMonetization.isReady("video")) {
                    final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                    if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                        ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                        showAdPlacementContent.show(
                                activity, new IShowAdListener() {
                                    @Override
                                    public void onAdStarted(String placementId) {
                                    }

                                    @Override
                                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                                        // The video opens however the Unity ad ended, including
                                        // when it was skipped.
                                        watchYoutubeVideo(id);
                                    }

                                }
                        );
                    } else {
                        // Unity is ready but has no SHOW_AD content, so the video opens without an
                        // ad.
                        watchYoutubeVideo(id);
                    }
                } else if (mInterstitialAd3.isLoaded()) {
                    mInterstitialAd3.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd3);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd3.show();

                } else {
                    // No ad source is ready, so the video opens first and ads() then tries
                    // StartApp, as all earlier checks just failed.
                    watchYoutubeVideo(id);
                    ads();
                }
            }
        });
        secondVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first video button, with the second ID.
                final String id = secondVideoId;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd.show();
                } else if (mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd2);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd2.show();
                } else if (UnityMonetization.isReady("video")) {
                    final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                    if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                        ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                        showAdPlacementContent.show(
                                activity, new IShowAdListener() {
                                    @Override
                                    public void onAdStarted(String placementId) {
                                    }

                                    @Override
                                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                                        watchYoutubeVideo(id);
                                    }

                                }
                        );
                    } else {
                        watchYoutubeVideo(id);
                    }
                } else if (mInterstitialAd3.isLoaded()) {
                    mInterstitialAd3.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd3);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd3.show();
                } else {
                    watchYoutubeVideo(id);
                    ads();
                }
            }
        });
        thirdVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the first video button, with the third ID.
                final String id = thirdVideoId;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd);
                            watchYoutubeVideo(id);

                        }
                    });
                    mInterstitialAd.show();
                } else if (mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd2);
                            watchYoutubeVideo(id);

                        }
                    });
                    mInterstitialAd2.show();
                } else if (UnityMonetization.isReady("video")) {
                    final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                    if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                        ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                        showAdPlacementContent.show(
                                activity, new IShowAdListener() {
                                    @Override
                                    public void onAdStarted(String placementId) {
                                    }

                                    @Override
                                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                                        watchYoutubeVideo(id);

                                    }

                                }
                        );
                    } else {
                        watchYoutubeVideo(id);
                    }
                } else if (mInterstitialAd3.isLoaded()) {
                    mInterstitialAd3.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            reloadAd(mInterstitialAd3);
                            watchYoutubeVideo(id);
                        }
                    });
                    mInterstitialAd3.show();
                } else {
                    watchYoutubeVideo(id);
                    ads();
                }

            }
        });
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then returns null,
     * and true while a connection is up or being set up.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Tries the YouTube app through the vnd.youtube scheme, then the web watch URL in any browser;
     * when neither has a handler, it tries an ad and no video opens. The ID goes into both URIs
     * unchanged.
     */
    public void watchYoutubeVideo(String id) {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + id));
                startActivity(webIntent);
            } catch (ActivityNotFoundException e1) {
                // Reached only when no activity can handle either intent.
                ads();
            }
        }
    }
}
