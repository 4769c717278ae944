/*
 * Paints a spinner of spokes around the component's centre, and a Swing timer moves the brightest
 * spoke on by one each tick and asks for a repaint. The constructor must create the timer before
 * it applies a preset, because every preset passes through the public setters and setRotationSpeed
 * sets the timer's delay. setActive starts or stops that timer. paintComponent draws the leading
 * spoke opaque, and each spoke behind it is fainter, so the fade seems to turn as progressValue
 * advances.
 */
package com.blogspot.mivator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

public class LoadingCircle extends JComponent {
	public enum StylePresets { MacOSX, FireFox, IE7, Custom }
	
	private int numberOfSpoke;
	private int spokeThickness;
	private int innerCircleRadius;
	private int outerCircleRadius;
	private int rotationSpeed;
	private Color color = Color.DARK_GRAY;
	// Index of the spoke drawn in full color; the timer moves it on by one spoke a tick.
	private int progressValue;
	/**
	 * A Swing timer fires its action on the event thread, so progressValue only changes on the
	 * same thread that paints.
	 */
	private final Timer timer;
	
	public LoadingCircle(StylePresets stylePreset) {
		super();
		// The preset below sets the timer's delay through setRotationSpeed.
		this.timer = new Timer(0, new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Wraps around the circle: with 12 spokes, index 11 steps to 0.
				LoadingCircle.this.progressValue = (LoadingCircle.this.progressValue + 1) % LoadingCircle.this.numberOfSpoke;
				repaint();
			}
		});
		// This call runs after the timer is assigned, because setRotationSpeed calls
		// timer.setDelay.
		setStylePreset(stylePreset);
	}
	
	public void setStylePreset(StylePresets stylePreset) {
		// Values are spokes, thickness, inner radius, outer radius, rotation speed (ms).
		switch(stylePreset) {
			case MacOSX:
				setValues(12, 2, 7, 13, 80);
				break;
			case FireFox:
				setValues(8, 6, 10, 11, 80);
				break;
			case IE7:
				setValues(24, 2, 12, 16, 50);
				break;
			default:
				// Custom: these defaults seed the frame's spinners, so they stay inside their bounds.
				setValues(10, 4, 8, 18, 100);
		}
	}
	
	/**
	 * numberOfSpoke is set first, so progressValue is reduced before the repaints that the other
	 * setters request.
	 */
	private void setValues(int numberOfSpoke, int spokeThickness, int innerCircleRadius, int outerCircleRadius, int rotationSpeed) {
		setNumberOfSpoke(numberOfSpoke);
		setSpokeThickness(spokeThickness);
		setInnerCircleRadius(innerCircleRadius);
		setOuterCircleRadius(outerCircleRadius);
		setRotationSpeed(rotationSpeed);
	}
	
	public void setActive(boolean active) {
		if(active) {
			this.timer.start();
		}
		else {
			this.timer.stop();
		}
	}
	
	public boolean isTimerActive() {
		return this.timer.isRunning();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Works on a copy, so the hint, stroke and translation do not carry over to the caller's
		// Graphics; the copy is released at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(this.spokeThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// Spoke end points become offsets from the centre, and the radii are in pixels and are not
		// scaled to the component's size.
		g2.translate(getWidth() / 2.0, getHeight() / 2.0);
		for(int i = 0; i < this.numberOfSpoke; i++) {
			// i counts the spokes behind the leading one; each fades a step further.
			int spoke = (this.progressValue - i + this.numberOfSpoke) % this.numberOfSpoke;
			// Angle 0 points right, and because screen y grows downward, larger angles turn
			// clockwise.
			double angle = 2 * Math.PI * spoke / this.numberOfSpoke;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			g2.setColor(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(),
					255 * (this.numberOfSpoke - i) / this.numberOfSpoke));
			g2.drawLine((int) Math.round(this.innerCircleRadius * cos), (int) Math.round(this.innerCircleRadius * sin),
					(int) Math.round(this.outerCircleRadius * cos), (int) Math.round(this.outerCircleRadius * sin));
		}
		g2.dispose();
	}
	
	public int getNumberOfSpoke() {
		return this.numberOfSpoke;
	}
	
	public void setNumberOfSpoke(int numberOfSpoke) {
		this.numberOfSpoke = numberOfSpoke;
		// Keeps the leading spoke among the spokes that are drawn.
		this.progressValue %= numberOfSpoke;
		repaint();
	}
	
	public int getSpokeThickness() {
		return this.spokeThickness;
	}
	
	public void setSpokeThickness(int spokeThickness) {
		this.spokeThickness = spokeThickness;
		repaint();
	}
	
	public int getInnerCircleRadius() {
		return this.innerCircleRadius;
	}
	
	public void setInnerCircleRadius(int innerCircleRadius) {
		this.innerCircleRadius = innerCircleRadius;
		repaint();
	}
	
	public int getOuterCircleRadius() {
		return this.outerCircleRadius;
	}
	
	public void setOuterCircleRadius(int outerCircleRadius) {
		this.outerCircleRadius = outerCircleRadius;
		repaint();
	}
	
	public int getRotationSpeed() {
		return this.rotationSpeed;
	}
	
	public void setRotationSpeed(int rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
		// The delay is the number of milliseconds between ticks, so a smaller value turns the
		// spinner faster.
		this.timer.setDelay(rotationSpeed);
		repaint();
	}
	
	public Color getColor() {
		return this.color;
	}
	
	public void setColor(Color color) {
		this.color = color;
		repaint();
	}
}
