package de.pelrivo.hiphopdrumpads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.vending.billing.PlayBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test host: starts MainActivity as Android does and stands in for the renderer: a GL stand-in
 * answers every GL call, and a thread keeps frames coming as the GL thread would.
 */
public class Host extends ExternalResource {
    /**
     * The surface size handed to the backend; tool and pad positions are derived from it.
     */
    static final int WIDTH = 720, HEIGHT = 1280;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    AndroidGraphics graphics;
    private Thread glThread;
    private volatile boolean running;
    private volatile Throwable failure;

    private static final InvocationHandler GL = (proxy, method, args) -> {
        String name = method.getName();
        // The backend is told GL ES 2.0.
        if (name.equals("glGetString")) return "OpenGL ES 2.0";
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
            return null;
        }
        Class<?> type = method.getReturnType();
        // 0 is GL_NO_ERROR.
        if (name.equals("glGetError")) return 0;
        // Every other int answer is 1, so generated handles are never 0.
        if (type == int.class) return 1;
        if (type == String.class) return "";
        // Other primitives get their zero value; objects and void get null.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    };
    static final GL20 GL20_STAND_IN = (GL20) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] {GL20.class}, GL);
    static final GL10 GL10_STAND_IN = (GL10) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] {GL10.class}, GL);

    /** Installs Google Play (its billing service and the services package) as a phone with Play has them. */
    static void installPlay() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        ComponentName billing = new ComponentName("com.android.vending", PlayBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(app.getPackageManager()).addIntentFilterForService(billing,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(billing, new PlayBillingService().onBind(null));
    }

    /** Starts the app, hands the backend its surface and keeps frames coming. */
    MainActivity start() {
        // Every media source reports a duration of 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        // The GL is set before the surface callbacks, which use it.
        graphics.setGL20(GL20_STAND_IN);
        graphics.onSurfaceCreated(GL10_STAND_IN, null);
        graphics.onSurfaceChanged(GL10_STAND_IN, WIDTH, HEIGHT);
        running = true;
        // About one frame every 5 ms; whatever a frame throws is kept and ends the loop, and
        // idle() throws it again on the test's thread.
        glThread = new Thread(() -> {
            while (running) {
                try {
                    graphics.onDrawFrame(GL10_STAND_IN);
                    Thread.sleep(5);
                } catch (Throwable t) {
                    failure = t;
                    running = false;
                }
            }
        }, "GL stand-in");
        glThread.start();
        return activity;
    }

    /** Starts the app and waits until the game has loaded. */
    MainActivity startLoaded() {
        start();
        // A load state of 0 means the game has loaded.
        waitFor(() -> AppState.sound.loadState == 0);
        return activity;
    }

    /** Runs the UI thread's queue and a few frames until the condition holds (20 s at most). */
    void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(10);
        }
    }

    /** Runs what is queued for the UI thread, after two more frames have passed. */
    void idle() {
        long frame = graphics.getFrameId();
        while (running && graphics.getFrameId() < frame + 2) sleep(2);
        shadowOf(Looper.getMainLooper()).idle();
        if (failure != null) throw new AssertionError(failure);
    }

    /** A finger down and up at (x, y) on the game's view, in screen pixels from the top left. */
    void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down and up lie 50 ms apart, and each is let through a frame before the next.
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Touches pad 0 to 11 (3 columns, 4 rows under the header). */
    void touchPad(int pad) {
        GameScreen g = AppState.sound;
        // Aims at the middle of the pad's cell; rows start below the footer height plus the grid
        // offset.
        touch(g.columnWidth * (pad % 3) + g.columnWidth / 2,
                g.footerHeight + g.gridOffsetY + g.rowHeight * (pad / 3) + g.rowHeight / 2);
    }

    /** Touches tool 0 to 5 in the header. */
    void touchTool(int tool) {
        GameScreen g = AppState.sound;
        // Each tool is a sixth of the width wide; tool 5 is touched at x = 600 + 60 = 660, halfway
        // down the grid offset.
        touch(WIDTH * tool / 6 + WIDTH / 12, g.footerHeight + g.gridOffsetY / 2);
    }

    /** Closes the app as Android does, frames still coming while it pauses. */
    void stop() {
        if (controller != null) {
            // The controller is cleared so a second stop, as after() makes, does not close the app
            // again.
            controller.pause().stop().destroy();
            controller = null;
        }
        running = false;
        try {
            // Waits at most 5 s for the frame loop to end.
            if (glThread != null) glThread.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }
}
