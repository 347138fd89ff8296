/*
 * Checks the landscape notice on the menu canvas and that play stands still while the device is
 * turned. turn resizes the emulated display and reports the size change on the event thread.
 * paintWide paints the menu canvas into a 640x360 image for the pixel checks.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** A canvas wider than tall shows the landscape notice. */
public class LandscapeTest extends Driver {

	@Test
	public void landscapeShowsTheRotateNoticeAndPortraitTheScreensAgain() throws Throwable {
		launch(JAD, "--resizableDevice", "640", "360");
		Image wide = paintWide();
		assertEquals(0xc8c8c8, Emulator.pixel(wide, 320, 100));
		assertEquals(0, Emulator.pixel(wide, 600, 300));
		turn(360, 640);
		waitFor(() -> state().equals("intro"));
		assertEquals(0x003c78, Emulator.pixel(paint(1), 5, 5));
	}

	@Test
	public void turnedDuringPlayTheGamePausesBehindTheNoticeUntilUpright() throws Throwable {
		start(JAD, "--resizableDevice", "360", "640");
		show("setcountry", 0);
		key(FIRE);
		final PlayCanvas p = m.gameCanvas;
		waitFor(() -> p.isShown() && p.frames > 0);
		turn(640, 360);
		waitFor(() -> m.canvas.isShown());
		final int frames = p.frames;
		assertEquals(0xc8c8c8, Emulator.pixel(paintWide(), 320, 100));
		key(FIRE);
		// The 200 ms sleep gives PlayCanvas's 50 ms loop four chances to paint; frames must still
		// equal the count taken after the turn, so FIRE on the notice did not resume play.
		Thread.sleep(200);
		waitFor(() -> m.canvas.isShown());
		assertEquals(frames, p.frames);
		turn(360, 640);
		// Back upright, the pause menu is still there, and FIRE makes frames move again.
		assertEquals("submenu", state());
		key(FIRE);
		waitFor(() -> p.isShown() && p.frames > frames);
	}

	static Image paintWide() throws Throwable {
		final Image wide = Image.createImage(640, 360);
		run(() -> m.canvas.paint(wide.getGraphics()));
		return wide;
	}

	static void turn(final int width, final int height) throws Throwable {
		run(() -> {
			((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
					.setDisplayRectangle(new Rectangle(0, 0, width, height));
			MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
		});
	}
}
