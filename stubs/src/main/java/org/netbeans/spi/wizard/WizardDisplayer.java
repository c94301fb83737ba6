/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * shows a wizard in a modal dialog (step description, page, problem text, Back / Next / Finish /
 * Cancel) and answers its result, or null when it was cancelled.
 */
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the wizard in one modal dialog of fixed size, 640 by 480, with only the current step's
 * description at its top, where the library's displayer also lists all the steps at its side.
 */
public final class WizardDisplayer {

    private WizardDisplayer() {
    }

    public static Object showWizard(Wizard wizard) {
        return showWizard(wizard, null);
    }

    public static Object showWizard(Wizard wizard, Map initialProperties) {
        WizardDialog dialog = new WizardDialog(wizard, initialProperties);
        dialog.setVisible(true);
        return dialog.result;
    }

    static final class WizardDialog extends JDialog {
        final Wizard wizard;
        final Map settings = Collections.synchronizedMap(new HashMap());
        final Deque<String> history = new ArrayDeque<String>();
        final JLabel description = new JLabel();
        final JLabel problem = new JLabel();
        final JPanel center = new JPanel(new BorderLayout());
        final JButton back = button("back", "<");
        final JButton next = button("next", ">");
        final JButton finish = button("finish", ">|");
        final JButton cancel = button("cancel", "x");
        String current;
        boolean busy;
        Object result;

        WizardDialog(Wizard wizard, Map initialProperties) {
            super((java.awt.Frame) null, wizard.getTitle(), true);
            this.wizard = wizard;
            if (initialProperties != null) {
                settings.putAll(initialProperties);
            }
            problem.setName("problem");
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(back);
            buttons.add(next);
            buttons.add(finish);
            buttons.add(cancel);
            JPanel south = new JPanel(new BorderLayout());
            south.add(problem, BorderLayout.NORTH);
            south.add(buttons, BorderLayout.SOUTH);
            getContentPane().add(description, BorderLayout.NORTH);
            getContentPane().add(center, BorderLayout.CENTER);
            getContentPane().add(south, BorderLayout.SOUTH);
            back.addActionListener(e -> show(history.pop()));
            next.addActionListener(e -> forward(wizard.allowNext(current, settings), this::goNext));
            finish.addActionListener(e -> forward(wizard.allowFinish(current, settings), this::finished));
            cancel.addActionListener(e -> dispose());
            wizard.setChangeListener(() -> SwingUtilities.invokeLater(this::update));
            show(wizard.firstStep());
            setSize(640, 480);
            setLocationRelativeTo(null);
        }

        private static JButton button(String name, String text) {
            JButton button = new JButton(text);
            button.setName(name);
            return button;
        }

        void show(String step) {
            current = step;
            JComponent panel = wizard.navigateTo(step, settings);
            description.setText(wizard.getDescription(step));
            center.removeAll();
            center.add(panel, BorderLayout.CENTER);
            center.revalidate();
            center.repaint();
            update();
        }

        void update() {
            String text = wizard.getProblem();
            int mode = wizard.getForwardNavigationMode();
            problem.setText(text == null ? " " : text);
            boolean free = text == null && !busy;
            back.setEnabled(!busy && !history.isEmpty());
            next.setEnabled(free && (mode & WizardController.MODE_CAN_CONTINUE) != 0
                    && wizard.nextStep(current, settings, false) != null);
            finish.setEnabled(free && (mode & WizardController.MODE_CAN_FINISH) != 0);
            cancel.setEnabled(!busy);
        }

        void goNext() {
            String step = wizard.nextStep(current, settings, true);
            history.push(current);
            show(step);
        }

        void finished() {
            result = wizard.finish(current, settings);
            dispose();
        }

        /** Goes on as the page's answer says; a deferred answer does its work on its own thread. */
        void forward(WizardPanelNavResult answer, Runnable proceed) {
            if (!answer.isDeferredComputation()) {
                if (answer != WizardPanelNavResult.REMAIN_ON_PAGE) {
                    proceed.run();
                }
                return;
            }
            busy = true;
            update();
            new Thread(() -> answer.start(settings, new Handle(proceed)), "wizard").start();
        }

        final class Handle implements ResultProgressHandle {
            final Runnable proceed;
            boolean done;

            Handle(Runnable proceed) {
                this.proceed = proceed;
            }

            public void setProgress(String text, int currentStep, int totalSteps) {
                SwingUtilities.invokeLater(() -> description.setText(text + " " + currentStep + "/" + totalSteps));
            }

            public synchronized void finished(Object answer) {
                if (done) {
                    return;
                }
                done = true;
                SwingUtilities.invokeLater(() -> {
                    busy = false;
                    if (answer == WizardPanelNavResult.PROCEED) {
                        proceed.run();
                    } else if (answer == WizardPanelNavResult.REMAIN_ON_PAGE) {
                        update();
                    } else {
                        result = answer;
                        dispose();
                    }
                });
            }

            public void failed(String message, boolean canNavigateBack) {
                wizard.setProblem(message);
                finished(WizardPanelNavResult.REMAIN_ON_PAGE);
            }
        }
    }
}
