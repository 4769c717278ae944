/*
 * Builds a demo window with four animated loading circles: one that the user can reconfigure and
 * three fixed presets. The constructor runs initComponents, which creates the circles first,
 * because the spinners and the color swatch take their starting values from the custom circle's
 * getters. One shared action listener and one shared change listener route events by comparing the
 * event source with each control. Edits change only the custom circle, while the Activate and
 * Desactivate buttons start or stop all four together. main builds and shows the frame on the
 * Swing event-dispatch thread.
 */
package com.blogspot.mivator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LoadingCircleViewFrame extends JFrame {
	/**
	 * The only circle whose settings the controls change; the other three keep the style they were
	 * built with.
	 */
	private LoadingCircle customLoadingCircle;
	private LoadingCircle firefoxLoadingCircle;
	private LoadingCircle ie7LoadingCircle;
	private LoadingCircle macOsXLoadingCircle;
	
	public LoadingCircleViewFrame() {
		super();
		// EXIT_ON_CLOSE ends the JVM when this frame closes, which is all the program needs
		// because it has no other window.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		initComponents();
		setTitle("Alex Sample Loading Circle IN JAVA!!!");
		setSize(new Dimension(500, 500));
	}
	
	private void initComponents() {
		// The circles must exist before the spinner models below, which read this circle's current
		// values as their initial values.
		this.customLoadingCircle = new LoadingCircle(LoadingCircle.StylePresets.Custom);
		this.firefoxLoadingCircle = new LoadingCircle(LoadingCircle.StylePresets.FireFox);
		this.ie7LoadingCircle = new LoadingCircle(LoadingCircle.StylePresets.IE7);
		this.macOsXLoadingCircle = new LoadingCircle(LoadingCircle.StylePresets.MacOSX);
		
		final JButton activate = new JButton("Activate");
		final JButton desactivate = new JButton("Desactivate");
		// SpinnerNumberModel throws IllegalArgumentException if the initial value lies outside its
		// bounds, so a getter returning, for example, 0 spokes against the minimum of 1 would make
		// this constructor fail.
		final JSpinner noOfSpoke = new JSpinner(new SpinnerNumberModel(
				this.customLoadingCircle.getNumberOfSpoke(), 1, 100, 1));
		final JSpinner spokeThickness = new JSpinner(new SpinnerNumberModel(
				this.customLoadingCircle.getSpokeThickness(), 1, 10, 1));
		final JSpinner innerCircleRadius = new JSpinner(new SpinnerNumberModel(
				this.customLoadingCircle.getInnerCircleRadius(), 1, 50, 1));
		final JSpinner outerCircleRadius = new JSpinner(new SpinnerNumberModel(
				this.customLoadingCircle.getOuterCircleRadius(), 1, 50, 1));
		final JSpinner rotationSpeed = new JSpinner(new SpinnerNumberModel(
				this.customLoadingCircle.getRotationSpeed(), 1, 100, 1));
		
		final JLabel colorLabel = new JLabel("");
		colorLabel.setBackground(this.customLoadingCircle.getColor());
		// A JLabel is not opaque by default, so without this its background color would not be
		// painted and the swatch would show nothing.
		colorLabel.setOpaque(true);
		colorLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		
		final JButton macButton = new JButton("MacOsXStyle");
		final JButton  firefoxButton = new JButton("Firefox Style");
		final JButton ie7Button = new JButton("IE7 Style");
		
		// A single listener serves five buttons and chooses the branch by checking the source's
		// identity, so any new button needs both a branch here and an addActionListener call
		// below.
		ActionListener l = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if(e.getSource() == activate) {
					// Only the custom circle's timer is checked, and all four are switched on or
					// off together, so this test stands for the state of the whole group. A
					// repeated click is ignored.
					if(!LoadingCircleViewFrame.this.customLoadingCircle.isTimerActive()) {
						LoadingCircleViewFrame.this.customLoadingCircle.setActive(true);
						LoadingCircleViewFrame.this.firefoxLoadingCircle.setActive(true);
						LoadingCircleViewFrame.this.macOsXLoadingCircle.setActive(true);
						LoadingCircleViewFrame.this.ie7LoadingCircle.setActive(true);
					}
				}
				else if(e.getSource() == desactivate) {
					if(LoadingCircleViewFrame.this.customLoadingCircle.isTimerActive()) {
						LoadingCircleViewFrame.this.customLoadingCircle.setActive(false);
						LoadingCircleViewFrame.this.firefoxLoadingCircle.setActive(false);
						LoadingCircleViewFrame.this.macOsXLoadingCircle.setActive(false);
						LoadingCircleViewFrame.this.ie7LoadingCircle.setActive(false);
					}
				}
				else if(e.getSource() == macButton) {
					// A preset changes only the custom circle. The spinners and the swatch are not
					// updated here.
					LoadingCircleViewFrame.this.customLoadingCircle.setStylePreset(LoadingCircle.StylePresets.MacOSX);
				}
				else if(e.getSource() == firefoxButton) {
					LoadingCircleViewFrame.this.customLoadingCircle.setStylePreset(LoadingCircle.StylePresets.FireFox);
				}
				else if(e.getSource() == ie7Button) {
					LoadingCircleViewFrame.this.customLoadingCircle.setStylePreset(LoadingCircle.StylePresets.IE7);
				}
				
			}
		};
		
		// JSpinner.getValue returns an Object; casting to Number and calling intValue turns the
		// model's Integer into the int that the setters take.
		ChangeListener cl = new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				if(e.getSource() == noOfSpoke) {
					LoadingCircleViewFrame.this.customLoadingCircle.setNumberOfSpoke(((Number)noOfSpoke.getValue()).intValue());
				}
				else if(e.getSource() == spokeThickness) {
					LoadingCircleViewFrame.this.customLoadingCircle.setSpokeThickness(((Number)spokeThickness.getValue()).intValue());
				}
				else if(e.getSource() == innerCircleRadius) {
					LoadingCircleViewFrame.this.customLoadingCircle.setInnerCircleRadius(((Number)innerCircleRadius.getValue()).intValue());
				}
				else if(e.getSource() == outerCircleRadius) {
					LoadingCircleViewFrame.this.customLoadingCircle.setOuterCircleRadius(((Number)outerCircleRadius.getValue()).intValue());
				}
				else if(e.getSource() == rotationSpeed) {
					LoadingCircleViewFrame.this.customLoadingCircle.setRotationSpeed(((Number)rotationSpeed.getValue()).intValue());
				}
				
				
			}
		};
		
		// MouseAdapter supplies empty versions of the other mouse callbacks, so only clicks are
		// handled.
		MouseListener ml  = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getSource() == colorLabel) {
					Color color = JColorChooser.showDialog(LoadingCircleViewFrame.this, "Pick Circle Color", colorLabel.getBackground());
					// the dialog returns null when cancelled
					if(color != null) {
						colorLabel.setBackground(color);
						LoadingCircleViewFrame.this.customLoadingCircle.setColor(color);
					}
				}
			}
		};
		
		activate.addActionListener(l);
		desactivate.addActionListener(l);
		noOfSpoke.addChangeListener(cl);
		spokeThickness.addChangeListener(cl);
		innerCircleRadius.addChangeListener(cl);
		outerCircleRadius.addChangeListener(cl);
		rotationSpeed.addChangeListener(cl);
		macButton.addActionListener(l);
		firefoxButton.addActionListener(l);
		ie7Button.addActionListener(l);
		colorLabel.addMouseListener(ml);
		
		
		// The 17 rows match the 17 components added below: two buttons, five label and spinner
		// pairs, the color label and swatch, and three preset buttons. Adding a control without
		// raising the count makes GridLayout recompute its columns.
		final JPanel controls = new JPanel(new GridLayout(17,1));
		controls.add(activate);
		controls.add(desactivate);
		controls.add(new JLabel("Number Of Spoke"));
		controls.add(noOfSpoke);
		controls.add(new JLabel("Spokes Thickness"));
		controls.add(spokeThickness);
		controls.add(new JLabel("Inner Circle Radius"));
		controls.add(innerCircleRadius);
		controls.add(new JLabel("Outer Circle Radius"));
		controls.add(outerCircleRadius);
		controls.add(new JLabel("Rotation Speed(milliseconds)"));
		controls.add(rotationSpeed);
		controls.add(new JLabel("Color"));
		controls.add(colorLabel);
		controls.add(macButton);
		controls.add(firefoxButton);
		controls.add(ie7Button);
		controls.setBackground(Color.WHITE);
		controls.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// JFrame.add goes to the content pane, whose default BorderLayout puts the controls in the
		// left column.
		add(controls, BorderLayout.WEST);
		
		// Eight rows hold four caption and circle pairs, so each circle gets one row of the height
		// left inside the border.
		final JPanel loadingPanels = new JPanel(new GridLayout(8, 1));
		loadingPanels.add(new JLabel("Customizable LoadingCircle"));
		loadingPanels.add(this.customLoadingCircle);
		loadingPanels.add(new JLabel("FireFox Style"));
		loadingPanels.add(this.firefoxLoadingCircle);
		loadingPanels.add(new JLabel("IE7 Style"));
		loadingPanels.add(this.ie7LoadingCircle);
		loadingPanels.add(new JLabel("Mac OSX Style"));
		loadingPanels.add(this.macOsXLoadingCircle);
		loadingPanels.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		loadingPanels.setBackground(Color.WHITE);
		
		add(loadingPanels, BorderLayout.CENTER);

	}
	
	public static void main(String[] args) {
		//Schedule a job for the event-dispatching thread:
        SwingUtilities.invokeLater(new Runnable() {
            // Building the frame inside run keeps all component creation on the event-dispatch
            // thread.
            public void run() {
        		JFrame frame = new LoadingCircleViewFrame();
                frame.setVisible(true);
            }
        });
	}

}
