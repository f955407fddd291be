/*
 * Entry point that dispatches on the first argument to Anonymizer, Counter or Copyist and hands
 * them the remaining arguments. With no arguments it opens a small window whose single button
 * opens a Nii2DcmFrame, and prints the usage text.
 */
package ch.jaltafen.dicomymizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Dicomymizer {

    public static void main(String[] args) throws IOException {

        if (args.length < 1) {
            final JFrame frame = new JFrame("Dicomymizer");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(300, 200);

            JButton button = new JButton("nii2dcm");
            // Each click builds a new frame; a FileNotFoundException from its constructor is
            // printed and that click has no other effect.
            button.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        new Nii2DcmFrame().setVisible(true);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            });

            frame.getContentPane().add(button);

            // Shows the window on the event dispatch thread; main then returns, and EXIT_ON_CLOSE
            // ends the process when the window closes.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    frame.setVisible(true);
                }
            });

            System.out.println("Usage: dicomymizer mode [modeParams...]");
            System.out.println("mode=anonymizer|counter|copyist");
            return;
        }

        // Drops the mode word, so "anonymizer a b out 1" gives the tool the arguments a, b, out,
        // 1.
        String[] newArgs = Arrays.copyOfRange(args, 1, args.length);
        if (args[0].equals("anonymizer")) {
            Anonymizer.main(newArgs);
        } else if (args[0].equals("counter")) {
            Counter.main(newArgs);
        } else if (args[0].equals("copyist")) {
            Copyist.main(newArgs);
        } else {
            System.out.println("Unrecognized mode: "+args[0]);
        }
    }
}
