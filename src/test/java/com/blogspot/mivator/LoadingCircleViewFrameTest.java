/*
 * JUnit tests that open the application through main, find its frame among the open frames, and
 * reach the controls panel and the four circles by their position in the content pane. Each test
 * acts as a user would, by clicking buttons, setting spinners or picking a colour on the event
 * thread, and then checks the custom circle's shape and colour, the timers, or the pixels it
 * paints. The helpers find controls by their text, read a circle's five settings as a list, answer
 * the modal colour dialog from the test thread, and render a circle off screen. openFrame runs
 * before each test and closeFrame disposes the frame after it.
 */
package com.blogspot.mivator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives the frame that main opens, finding its controls by their text and order as a user does.
public class LoadingCircleViewFrameTest {
	private LoadingCircleViewFrame frame;
	private Container controls;
	// The custom, FireFox, IE7 and Mac OS X circles, in the order they are shown.
	private final LoadingCircle[] circles = new LoadingCircle[4];

	@Before
	public void openFrame() throws Exception {
		// The lookup below is queued on the event thread, so it runs after any event-thread work
		// main has already posted.
		LoadingCircleViewFrame.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			for(Frame shown : Frame.getFrames()) {
				// Frame.getFrames also returns frames that earlier tests disposed, and
				// isDisplayable skips those.
				if(shown instanceof LoadingCircleViewFrame && shown.isDisplayable()) {
					this.frame = (LoadingCircleViewFrame) shown;
				}
			}
			this.controls = (Container) this.frame.getContentPane().getComponent(0);
			Container loadingPanels = (Container) this.frame.getContentPane().getComponent(1);
			for(int i = 0; i < 4; i++) {
				// Circles sit at odd positions: i = 0 reads component 1 and i = 3 reads component
				// 7.
				this.circles[i] = (LoadingCircle) loadingPanels.getComponent(2 * i + 1);
			}
		});
	}

	@After
	public void closeFrame() throws Exception {
		// Disposing makes this frame undisplayable, so the next test's lookup passes over it.
		SwingUtilities.invokeAndWait(() -> this.frame.dispose());
	}

	@Test
	public void activateStartsAllFourAndASecondClickChangesNothing() throws Exception {
		click("Activate");
		assertActive(true);
		click("Activate");
		assertActive(true);
	}

	@Test
	public void desactivateStopsAllFour() throws Exception {
		click("Activate");
		click("Desactivate");
		assertActive(false);
	}

	@Test
	public void spinnersReshapeTheCustomCircle() throws Exception {
		click("Activate");
		SwingUtilities.invokeAndWait(() -> {
			// Each value differs from the Custom defaults (10, 4, 8, 18, 100), so every entry of
			// the assertion shows a change.
			control("Number Of Spoke", JSpinner.class).setValue(20);
			control("Spokes Thickness", JSpinner.class).setValue(7);
			control("Inner Circle Radius", JSpinner.class).setValue(5);
			control("Outer Circle Radius", JSpinner.class).setValue(30);
			control("Rotation Speed(milliseconds)", JSpinner.class).setValue(40);
		});
		assertEquals(Arrays.asList(20, 7, 5, 30, 40), shape(this.circles[0]));
		// Read by reflection, since getRotationSpeed only returns the stored field and not the
		// delay the timer uses.
		Field timer = LoadingCircle.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertEquals(40, ((Timer) timer.get(this.circles[0])).getDelay());
	}

	@Test
	public void styleButtonsGiveOnlyTheCustomCircleTheirPreset() throws Exception {
		String[] buttons = { "MacOsXStyle", "Firefox Style", "IE7 Style" };
		LoadingCircle.StylePresets[] presets = { LoadingCircle.StylePresets.MacOSX,
				LoadingCircle.StylePresets.FireFox, LoadingCircle.StylePresets.IE7 };
		for(int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			// A fresh circle built with the same preset gives the expected numbers, so the test
			// does not copy them.
			assertEquals(shape(new LoadingCircle(presets[i])), shape(this.circles[0]));
		}
		assertEquals(shape(new LoadingCircle(LoadingCircle.StylePresets.FireFox)), shape(this.circles[1]));
		assertEquals(shape(new LoadingCircle(LoadingCircle.StylePresets.IE7)), shape(this.circles[2]));
		assertEquals(shape(new LoadingCircle(LoadingCircle.StylePresets.MacOSX)), shape(this.circles[3]));
		// The four presets must all differ, or the equalities above could pass even if the wrong
		// preset were applied.
		assertEquals(4, Arrays.stream(LoadingCircle.StylePresets.values())
				.map(preset -> shape(new LoadingCircle(preset))).distinct().count());
	}

	@Test
	public void swatchTakesThePickedColourAndCancelKeepsIt() throws Exception {
		JLabel swatch = control("Color", JLabel.class);
		pickColour(swatch, Color.RED, "OK");
		assertEquals(Color.RED, swatch.getBackground());
		assertEquals(Color.RED, this.circles[0].getColor());
		pickColour(swatch, Color.BLUE, "Cancel");
		assertEquals(Color.RED, swatch.getBackground());
		assertEquals(Color.RED, this.circles[0].getColor());
	}

	@Test
	public void spokesAreDrawnInTheColourAndATimerStepTurnsThem() throws Exception {
		int[] still = pixels(this.circles[0]);
		int colour = this.circles[0].getColor().getRGB();
		// The leading spoke is drawn with alpha 255, so some pixel must match the colour exactly.
		assertTrue(Arrays.stream(still).anyMatch(pixel -> pixel == colour));
		click("Activate");
		long end = System.currentTimeMillis() + 3000;
		// Timer ticks arrive on another thread, so this polls for up to 3 seconds and stops as
		// soon as the picture changes.
		while(Arrays.equals(still, pixels(this.circles[0])) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertFalse(Arrays.equals(still, pixels(this.circles[0])));
	}

	private void click(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> control(text, JButton.class).doClick());
	}

	// Labels and buttons are found by their text; a spinner or swatch is the cell after its label.
	private <T> T control(String text, Class<T> type) {
		Component[] cells = this.controls.getComponents();
		for(int i = 0; i < cells.length; i++) {
			if(cells[i] instanceof JLabel && text.equals(((JLabel) cells[i]).getText())) {
				return type.cast(cells[i + 1]);
			}
			if(cells[i] instanceof JButton && text.equals(((JButton) cells[i]).getText())) {
				return type.cast(cells[i]);
			}
		}
		// An unknown text fails the test and names the missing control.
		throw new AssertionError("no control " + text);
	}

	private void assertActive(boolean active) {
		for(LoadingCircle circle : this.circles) {
			assertEquals(active, circle.isTimerActive());
		}
	}

	private static java.util.List<Integer> shape(LoadingCircle circle) {
		return Arrays.asList(circle.getNumberOfSpoke(), circle.getSpokeThickness(),
				circle.getInnerCircleRadius(), circle.getOuterCircleRadius(), circle.getRotationSpeed());
	}

	// The click opens a modal dialog, so it is sent from a later event while this thread answers it.
	private static void pickColour(JLabel swatch, Color colour, String answer) throws Exception {
		CountDownLatch closed = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			// The click's handler returns only after the modal dialog closes, so the latch is
			// counted down only then.
			swatch.dispatchEvent(new MouseEvent(swatch, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			closed.countDown();
		});
		JDialog dialog = null;
		// Bounded, so that a swatch that opens no dialog fails the test instead of hanging it.
		for(int tries = 0; dialog == null && tries < 500; tries++) {
			Thread.sleep(10);
			for(Window window : Window.getWindows()) {
				// Only a dialog that is showing counts, which passes over dialogs already closed.
				if(window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		// An effectively final copy, so the lambda below can use it.
		JDialog shown = dialog;
		SwingUtilities.invokeAndWait(() -> {
			find(shown, JColorChooser.class, null).setColor(colour);
			find(shown, JButton.class, answer).doClick();
		});
		// Checks that the click handler finished once the answer button closed the dialog.
		assertTrue(closed.await(5, TimeUnit.SECONDS));
	}

	private static <T extends Component> T find(Container parent, Class<T> type, String text) {
		for(Component child : parent.getComponents()) {
			// A non-null text is only passed when looking for buttons, so the cast to JButton
			// holds.
			if(type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
				return type.cast(child);
			}
			if(child instanceof Container) {
				// Depth-first: the first match in a child's subtree is returned before the later
				// siblings are searched.
				T found = find((Container) child, type, text);
				if(found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int[] pixels(LoadingCircle circle) throws Exception {
		int width = circle.getWidth();
		BufferedImage image = new BufferedImage(width, circle.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Uses the circle's laid-out size, which must not be zero, since a BufferedImage rejects a
		// zero width or height.
		SwingUtilities.invokeAndWait(() -> circle.paint(image.getGraphics()));
		// Pixels come back row by row as ARGB ints, with the scan width equal to the image width.
		return image.getRGB(0, 0, width, image.getHeight(), null, 0, width);
	}
}
