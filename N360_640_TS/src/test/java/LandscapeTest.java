import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** Issue 10, job 7: a canvas wider than tall shows the landscape notice. */
public class LandscapeTest extends Driver {

	@BeforeClass
	public static void startUp() {
		launch(JAD, "--resizableDevice", "640", "360");
	}

	@Test
	public void landscapeShowsTheRotateNoticeAndPortraitTheScreensAgain() throws Throwable {
		final Image wide = Image.createImage(640, 360);
		run(() -> m.canvas.paint(wide.getGraphics()));
		assertEquals(0xc8c8c8, Emulator.pixel(wide, 320, 100));
		assertEquals(0, Emulator.pixel(wide, 600, 300));
		run(() -> {
			((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
					.setDisplayRectangle(new Rectangle(0, 0, 360, 640));
			MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
		});
		waitFor(() -> state().equals("intro"));
		assertEquals(0x003c78, Emulator.pixel(paint(1), 5, 5));
	}
}
