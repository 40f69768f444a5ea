package videomedia.rainyphotovideo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import b.p.e_2;
import b.p.r;

import c.l.b.b.a.c_2;
import c.l.b.b.a.m_2;
import c.l.b.b.a.n;
import c.l.b.b.a.q;
import c.l.b.b.a.z.b_2;
import c.l.b.b.f.a.d0;
import c.l.b.b.f.a.fn2;
import c.l.b.b.f.a.i_2;
import c.l.b.b.f.a.oo2;
import c.l.b.b.f.a.po2;
import c.l.b.b.f.a.qa;
import c.l.b.b.f.a.qo2;
import c.l.b.b.f.a.ro2;
import c.l.b.b.f.a.s;
import c.l.b.b.f.a.sk;
import c.l.b.b.f.a.wa;
import c.l.b.b.f.a.yl2;

import app.ui.AppConfig;

import videomedia.rainyphotovideo.R;

/**
 * Splash screen: starts the mobile ads SDK, stores display metrics in AppConfig for later screens,
 * then leaves for HomeActivity through an interstitial or after 10 s.
 */
public class Splash extends Activity {
    public boolean adDismissed = false;
    public float adHeight;
    public m_2 interstitialAd;
    public CountDownTimer splashTimer;

    public Splash() {
        // Ticks about once a second for 10 s and hands interstitialAd a fresh listener on each
        // tick.
        this.splashTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                Splash.this.interstitialAd.c(new c_2() {
                    public final void C() {
                        // Once set, onFinish no longer starts HomeActivity. Leaving then depends
                        // on q() or t().
                        Splash.this.adDismissed = true;
                        // Only show the ad while the app is in the foreground.
                        if (r.k.h.b_4.compareTo(e_2.b_2.STARTED) >= 0) {
                            AppConfig.shareAdPending = true;
                            Splash.this.interstitialAd.f();
                        }
                    }

                    public final void q() {
                        // Cancelling stops further ticks and onFinish, so HomeActivity is started
                        // only from here.
                        Splash.this.splashTimer.cancel();
                        AppConfig.shareAdPending = false;
                        Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), HomeActivity.class));
                    }

                    public final void t(n adError) {
                        Splash.this.adDismissed = true;
                        Splash.this.splashTimer.cancel();
                        AppConfig.shareAdPending = false;
                        Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), HomeActivity.class));
                    }
                });
            }

            public void onFinish() {
                Splash.this.splashTimer.cancel();
                if (!Splash.this.adDismissed) {
                    AppConfig.shareAdPending = false;
                    Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), HomeActivity.class));
                }
            }
        };
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_splash_screen);
        getApplicationContext();
        c.l.b.b.a.z.c_2 initListener = new c.l.b.b.a.z.c_2() {
            public void a(b_2 initializationStatus) {
            }
        };
        // Mobile ads SDK initialization.
        po2 adsManager = po2.e();
        // Locked so only one caller starts initialization. The other branches just add a listener
        // or use the already-known state.
        synchronized (adsManager.b_4) {
            if (adsManager.d) {
                po2.e().a.add(initListener);
            } else if (adsManager.e) {
                adsManager.a();
            } else {
                adsManager.d = true;
                po2.e().a.add(initListener);
                try {
                    if (qa.b == null) {
                        qa.b = new qa();
                    }
                    qa.b.a(this, null);
                    adsManager.d(this);
                    adsManager.c_4.P1(adsManager.new a_2(null));
                    adsManager.c_4.i4(new wa());
                    adsManager.c_4.U();
                    fn2 adsService = adsManager.c_4;
                    oo2 initTask = new oo2(adsManager, this);
                    adsService.L7(null, new c.l.b.b.d.b_2<>(initTask));
                    if (adsManager.g.a != -1 || adsManager.g.b != -1) {
                        q requestConfiguration = adsManager.g;
                        try {
                            adsManager.c_4.i5(new i_2(requestConfiguration));
                        } catch (RemoteException e) {
                        }
                    }
                    d0.a(this);
                    s<Boolean> flag = d0.M2;
                    if (!yl2.j.f.a(flag).booleanValue() && !adsManager.b().endsWith("0")) {
                        adsManager.h = new qo2(adsManager);
                        sk.b.post(new ro2(adsManager, initListener));
                    }
                } catch (RemoteException e) {
                }
            }
        }
        AppConfig.loadInterstitialAd(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // ShareActivity compares colorIndex (height px) with scaledDensity (660dp in px) to choose
        // its layout.
        AppConfig.pendingIndex = displayMetrics.widthPixels;
        AppConfig.density = displayMetrics.density;
        AppConfig.colorIndex = displayMetrics.heightPixels;
        AppConfig.scaledDensity = 660.0f * getApplicationContext().getResources().getDisplayMetrics().density;
        this.adHeight = 403.0f * getApplicationContext().getResources().getDisplayMetrics().density;
        // Screen height minus 403dp. A 2340px-tall screen at density 3 gives 2340 - 1209 = 1131.
        AppConfig.adLoadCount = (int) (AppConfig.colorIndex - this.adHeight);
        this.interstitialAd = new m_2(this);
        this.interstitialAd.d(AppConfig.interstitialAdUnitId);
        this.interstitialAd.b(new c.l.b.b.a.e_2(new c.l.b.b.a.e_2.a_2()));
        this.splashTimer.start();
    }

    // Back is ignored on the splash screen.
    public void onBackPressed() {
    }
}
