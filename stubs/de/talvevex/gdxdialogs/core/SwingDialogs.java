// Stand-in for gdx-dialogs core: the desktop windows of the dialogs (Swing).
package de.talvevex.gdxdialogs.core;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

/**
 * Each window answers its listener once: a button dialog only through one of its buttons (closing
 * the window is disabled), a text prompt through confirm (button or Enter) or cancel (button or
 * closing the window).
 */
final class SwingDialogs {

    private static final int MESSAGE_WIDTH = 360;

    private SwingDialogs() {
    }

    static boolean hasDisplay() {
        return !GraphicsEnvironment.isHeadless();
    }

    static void showButtons(final String title, final String message, final String[] buttons,
                            final ButtonClickListener listener) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final JDialog dialog = newDialog(title);
                final boolean[] answered = new boolean[1];
                // A dialog without buttons has no answer; it may simply be closed.
                dialog.setDefaultCloseOperation(buttons.length == 0 ? JDialog.DISPOSE_ON_CLOSE : JDialog.DO_NOTHING_ON_CLOSE);

                JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER));
                for (int i = 0; i < buttons.length; i++) {
                    final int index = i;
                    JButton button = new JButton(buttons[i]);
                    button.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            if (answered[0]) {
                                return;
                            }
                            answered[0] = true;
                            dialog.dispose();
                            if (listener != null) {
                                LocalDialogs.deliver(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.click(index);
                                    }
                                });
                            }
                        }
                    });
                    row.add(button);
                }

                dialog.add(content(title, message, null), BorderLayout.CENTER);
                dialog.add(row, BorderLayout.SOUTH);
                open(dialog);
            }
        });
    }

    static void showPrompt(final String title, final String message, final String value,
                           final String confirmLabel, final String cancelLabel,
                           final TextPromptListener listener) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final JDialog dialog = newDialog(title);
                final boolean[] answered = new boolean[1];
                final JTextField field = new JTextField(value, 24);

                final ActionListener confirm = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (answered[0]) {
                            return;
                        }
                        answered[0] = true;
                        final String text = field.getText();
                        dialog.dispose();
                        if (listener != null) {
                            LocalDialogs.deliver(new Runnable() {
                                @Override
                                public void run() {
                                    listener.confirm(text);
                                }
                            });
                        }
                    }
                };
                final ActionListener cancel = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (answered[0]) {
                            return;
                        }
                        answered[0] = true;
                        dialog.dispose();
                        if (listener != null) {
                            LocalDialogs.deliver(new Runnable() {
                                @Override
                                public void run() {
                                    listener.cancel();
                                }
                            });
                        }
                    }
                };

                field.addActionListener(confirm);
                JButton confirmButton = new JButton(confirmLabel);
                confirmButton.addActionListener(confirm);
                JButton cancelButton = new JButton(cancelLabel);
                cancelButton.addActionListener(cancel);
                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        cancel.actionPerformed(null);
                    }
                });

                JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER));
                row.add(confirmButton);
                row.add(cancelButton);

                dialog.add(content(title, message, field), BorderLayout.CENTER);
                dialog.add(row, BorderLayout.SOUTH);
                open(dialog);
                field.requestFocusInWindow();
            }
        });
    }

    private static JDialog newDialog(String title) {
        // Not modal, so the game window keeps rendering; kept on top so it is not lost behind it.
        JDialog dialog = new JDialog((Frame) null, title, false);
        dialog.setAlwaysOnTop(true);
        dialog.setLayout(new BorderLayout());
        return dialog;
    }

    /**
     * The title is shown inside the window as well, since a display without a window manager
     * (Xvfb) draws no title bar.
     */
    private static JPanel content(String title, String message, JTextField field) {
        JLabel heading = new JLabel(title);
        heading.setFont(heading.getFont().deriveFont(Font.BOLD));

        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setFocusable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setOpaque(false);
        text.setFont(UIManager.getFont("Label.font").deriveFont(Font.PLAIN));
        // Laid out at a fixed width first, so the preferred height counts the wrapped lines.
        text.setSize(new Dimension(MESSAGE_WIDTH, Short.MAX_VALUE));
        text.setPreferredSize(new Dimension(MESSAGE_WIDTH, text.getPreferredSize().height));

        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 4, 12));
        panel.add(heading, BorderLayout.NORTH);
        panel.add(text, BorderLayout.CENTER);
        if (field != null) {
            panel.add(field, BorderLayout.SOUTH);
        }
        return panel;
    }

    private static void open(JDialog dialog) {
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
