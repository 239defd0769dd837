package line.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import app.crypto3.CryptoHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 이 유틸리티는 암호화 된 공유 기본 설정에 대한 설정 초기화의 책임이 있습니다. */
public final class SaltInitializer {

    /** 전용 솔트를 포함하는 암호화 된 공유 기본 설정의 초기화가 시작되었는지 나타냅니다. */
    public static volatile boolean initialized = false;

    public static final CryptoHelper saltPrefs =
            new CryptoHelper("com.linecorp.linesdk.sharedpreference.encryptionsalt");

    /**
     * 전용 솔트를 포함하는 공유 암호화 된 환경 설정.
     */
    @NonNull
    public static CryptoHelper getSharedSaltPrefs() {
        return saltPrefs;
    }

    /**
     * 공유 된 암호화 된 환경 설정을 초기화합니다. 한 번만. <br> 이 방법이 여러 번 호출 될 때 아무 일도 일어나지 않습니다.
     * <li>백그라운드 스레드에서 공유 환경 설정을 초기화합니다.</li>
     * <li>UI Runloop를 차단하지 마라</li>
     */
    public static void init(@NonNull final Context context) {
        // initialized means the task was started, not that it finished. Later calls return at once
        // even while the keys are still being set up.
        if (initialized) {
            return;
        }
        initialized = true;
        // The application context is kept so the background task holds no Activity. ensureKeys
        // runs off the caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new InitTask(context.getApplicationContext()));
        executor.shutdown();
    }

    public static final class InitTask implements Runnable {
        @NonNull public final Context appContext;

        public InitTask(@NonNull Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void run() {
            getSharedSaltPrefs().ensureKeys(appContext);
        }
    }
}
