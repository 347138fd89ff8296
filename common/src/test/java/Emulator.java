import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;

/**
 * Test helper: starts a MIDlet in MicroEmulator, headless and in this process, and runs test steps
 * on the emulator's event thread, where its paints and key events run too.
 */
public final class Emulator {

	/** A MIDlet that does nothing, for tests that need only the emulator's images and record stores. */
	public static class Host extends MIDlet {
		protected void startApp() {
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
		}
	}

	/**
	 * Starts midletClass with the given JAD (or none) and returns it once startApp has run. options
	 * come after the default "--rms memory", so "--rms", "file" keeps the record stores on disk.
	 */
	public static MIDlet start(String jad, String midletClass, String... options) {
		List<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
		args.addAll(Arrays.asList(options));
		if (jad != null) {
			args.add("--propertiesjad");
			args.add(jad);
		}
		args.add(midletClass);
		Headless.main(args.toArray(new String[0]));
		return MIDletBridge.getCurrentMIDlet();
	}

	/** Writes a JAD for midletClass whose Score-Server is url, and returns its path. */
	public static String jad(String midletClass, String url) throws Exception {
		File file = File.createTempFile(midletClass, ".jad");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write("MIDlet-1: " + midletClass + ",," + midletClass + "\nScore-Server: " + url + "\n");
		out.close();
		return file.getPath();
	}

	/** Runs step on the event thread and waits for it; what it throws is thrown here. */
	public static void onEventThread(final Runnable step) throws Throwable {
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
			public void run() {
				try {
					step.run();
				} catch (Throwable t) {
					failure[0] = t;
				} finally {
					done.countDown();
				}
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError("event thread did not run the step");
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Waits up to ten seconds for condition, checking it on the event thread. */
	public static void waitFor(final BooleanSupplier condition) throws Throwable {
		final boolean[] met = new boolean[1];
		for (int i = 0; i < 200 && !met[0]; i++) {
			onEventThread(new Runnable() {
				public void run() {
					met[0] = condition.getAsBoolean();
				}
			});
			if (!met[0]) {
				Thread.sleep(50);
			}
		}
		if (!met[0]) {
			throw new AssertionError("condition not met in ten seconds");
		}
	}

	/**
	 * Paints 25 frames of width x height with painter, on the event thread, while
	 * Image.createImage(String) on any other thread waits, as on a handset that loads its images
	 * slower than it paints; the held loads go on once the frames are painted.
	 */
	public static void paintWhileImagesWait(int width, int height, final Consumer<Graphics> painter) throws Throwable {
		final Graphics g = Image.createImage(width, height).getGraphics();
		onEventThread(() -> {
			final Device device = DeviceFactory.getDevice();
			final DeviceDisplay display = device.getDeviceDisplay();
			final Thread painting = Thread.currentThread();
			final CountDownLatch painted = new CountDownLatch(1);
			final Object slowDisplay = Proxy.newProxyInstance(Emulator.class.getClassLoader(),
					new Class<?>[] { DeviceDisplay.class }, (proxy, method, args) -> {
						if (method.getName().equals("createImage") && args[0] instanceof String
								&& Thread.currentThread() != painting) {
							painted.await();
						}
						return forward(method, display, args);
					});
			DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Emulator.class.getClassLoader(),
					new Class<?>[] { Device.class }, (proxy, method, args) ->
							method.getName().equals("getDeviceDisplay") ? slowDisplay : forward(method, device, args)));
			try {
				for (int i = 0; i < 25; i++) {
					painter.accept(g);
				}
			} finally {
				DeviceFactory.setDevice(device);
				painted.countDown();
			}
		});
	}

	private static Object forward(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** The RGB colour of one pixel of img. */
	public static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
