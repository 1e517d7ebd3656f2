/*
 * Builds a real AboutDialog on the Swing thread and finds its labels and buttons by walking the
 * content pane tree. It then drives them with clicks, hover and focus events. Opened addresses are
 * checked by counting the OPENED file's lines before an action and waiting for new ones. Each test
 * gets a fresh frame and dialog, and the dialog is owned by that frame.
 */
package activation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job of the About dialog, through the dialog as the example makes it. The stand-in browser records
// each address it is asked to open as a line of the file named by OPENED (set in pom.xml).
class AboutDialogTest {

    /**
     * With OPENED unset, getenv gives null and Path.of throws while the class initialises, so no
     * test runs.
     */
    private static final Path OPENED = Path.of(System.getenv("OPENED"));
    /**
     * Expected border colours: BLUE at thickness 2 when hovered or focused, GREY at 1 otherwise.
     */
    private static final Color BLUE = new Color(100, 170, 255), GREY = new Color(200, 200, 200);

    private JFrame frame;
    private AboutDialog dialog;

    @BeforeEach
    void make() throws Exception {
        // The frame is assigned inside the lambda so the @AfterEach method can dispose it.
        SwingUtilities.invokeAndWait(() -> dialog = new AboutDialog(frame = new JFrame(), "Jane Doe"));
    }

    @AfterEach
    void dispose() throws Exception {
        // Disposing the owner frame also disposes the owned dialog, which ends any modal loop a
        // test left running.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void showsTheAboutBox() {
        assertEquals(AllData.messageboxtitle, dialog.getTitle());
        assertTrue(dialog.isModal());
        assertEquals(new Dimension(540, 470), dialog.getSize());
        assertEquals(32, new ImageIcon(dialog.getIconImages().get(0)).getIconWidth());
        String link = "<html><span style='color:#0078D7; font-weight:bold;'>";
        // Order is the pre-order walk of the content pane; other components map to null and are
        // dropped. The version and support address are not in AllData, so they come from the
        // dialog itself.
        assertEquals(List.of("Example Vendor Company", "Example Product   26.8", "Edition: Standard",
                "Licensed To: Jane Doe", AllData.copyRightName,
                link + "Company Website: </span> https://www.vendor.example</html>",
                link + "Support Email: </span> support@vendor.example</html>",
                link + "Sales Email: </span> sales@vendor.example</html>", "Purchase", "Help", "Close"),
                components().map(c -> c instanceof JLabel l ? l.getText() : c instanceof JButton b ? b.getText() : null)
                        .filter(Objects::nonNull).toList());
    }

    @Test
    void closeDisposesAndTheCallerGoesOn() throws Exception {
        CountDownLatch returned = showModally();
        // A count still at 1 means setVisible has not returned, so the dialog really blocks its
        // caller.
        assertEquals(1, returned.getCount());
        SwingUtilities.invokeAndWait(button("Close")::doClick);
        // Close must dispose the dialog, which lets setVisible return and count the latch down.
        assertTrue(returned.await(10, TimeUnit.SECONDS));
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void purchaseAndHelpOpenTheirAddresses() throws Exception {
        // The file keeps growing across tests, so only lines after this count belong to this test.
        int from = recorded().size();
        SwingUtilities.invokeAndWait(button("Purchase")::doClick);
        SwingUtilities.invokeAndWait(button("Help")::doClick);
        // A Set, because the two opens may be recorded in either order.
        assertEquals(Set.of(AllData.buyurl, "http://messenger.providesupport.com/messenger/YOUR_ACCOUNT_ID.html"),
                opened(from, 2));
    }

    @Test
    void contactLinksOpenTheWebsiteAndNewMails() throws Exception {
        int from = recorded().size();
        // Links are the labels with mouse listeners: website, support and sales, in layout order.
        for (JLabel link : links()) mouse(link, MouseEvent.MOUSE_CLICKED);
        assertEquals(Set.of(AllData.websiteurl, "mailto:support@vendor.example", "mailto:sales@vendor.example"),
                opened(from, 3));
    }

    @Test
    void linksAndButtonsGiveHoverAndFocusFeedback() throws Exception {
        for (JLabel link : links()) {
            String text = link.getText();
            mouse(link, MouseEvent.MOUSE_ENTERED);
            // Hover wraps the text in html underline tags; exit must restore the exact original
            // text.
            assertEquals("<html><u>" + text + "</u></html>", link.getText());
            mouse(link, MouseEvent.MOUSE_EXITED);
            assertEquals(text, link.getText());
        }
        JButton help = button("Help");
        mouse(help, MouseEvent.MOUSE_ENTERED);
        assertBorder(help, BLUE, 2);
        mouse(help, MouseEvent.MOUSE_EXITED);
        assertBorder(help, GREY, 1);
        // a dialog that is not shown gets no focus events from the focus manager: its listeners get them here
        FocusEvent gained = new FocusEvent(help, FocusEvent.FOCUS_GAINED), lost = new FocusEvent(help, FocusEvent.FOCUS_LOST);
        for (FocusListener l : help.getFocusListeners()) SwingUtilities.invokeAndWait(() -> l.focusGained(gained));
        assertBorder(help, BLUE, 2);
        for (FocusListener l : help.getFocusListeners()) SwingUtilities.invokeAndWait(() -> l.focusLost(lost));
        assertBorder(help, GREY, 1);
    }

    @Test
    void aFailedOpenIsSwallowedAndTheDialogStays() throws Exception {
        String buyurl = AllData.buyurl, websiteurl = AllData.websiteurl;
        // Changed before a fresh dialog is made, so the dialog gets the bad value whether it reads
        // it when built or when clicked.
        AllData.buyurl = AllData.websiteurl = "not an address";
        try {
            dispose();
            make();
            // The latch is ignored; the dialog stays shown until the @AfterEach disposal.
            showModally();
            // a listener's exception would reach the test through invokeAndWait
            SwingUtilities.invokeAndWait(button("Purchase")::doClick);
            // The first link is the website one, which now points at the bad value.
            mouse(links().get(0), MouseEvent.MOUSE_CLICKED);
            assertTrue(dialog.isShowing());
        } finally {
            // These are shared static fields, so they are restored even when an assertion fails.
            AllData.buyurl = buyurl;
            AllData.websiteurl = websiteurl;
        }
    }

    // Shows the dialog from the Swing thread as the example does; the latch counts down when setVisible returns.
    private CountDownLatch showModally() throws Exception {
        CountDownLatch returned = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            dialog.setVisible(true);
            returned.countDown();
        });
        // setVisible runs later on the Swing thread, so this polls at most 500 × 20 ms = 10 s for
        // the dialog to appear.
        for (int i = 0; i < 500 && !dialog.isShowing(); i++) Thread.sleep(20);
        assertTrue(dialog.isShowing());
        return returned;
    }

    private static void assertBorder(JButton button, Color color, int thickness) {
        LineBorder border = (LineBorder) button.getBorder();
        assertEquals(color, border.getLineColor());
        assertEquals(thickness, border.getThickness());
    }

    private static void mouse(Component c, int id) throws Exception {
        // The event has time 0, no modifiers, position (1, 1) and one click. It goes straight to
        // the component's listeners, with no need for a real mouse.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false)));
    }

    private Stream<Component> components() {
        return components(dialog.getContentPane());
    }

    private static Stream<Component> components(Component c) {
        Stream<Component> children = c instanceof Container p ? Stream.of(p.getComponents()) : Stream.empty();
        // Pre-order: each component comes before its children, so the content pane itself is
        // included.
        return Stream.concat(Stream.of(c), children.flatMap(AboutDialogTest::components));
    }

    private JButton button(String text) {
        // orElseThrow fails the test when no button has that text.
        return (JButton) components().filter(c -> c instanceof AbstractButton b && text.equals(b.getText())).findFirst().orElseThrow();
    }

    private List<JLabel> links() {
        return components().filter(c -> c instanceof JLabel l && l.getMouseListeners().length > 0).map(JLabel.class::cast).toList();
    }

    private static List<String> recorded() throws Exception {
        // A missing file means nothing has been opened yet.
        return Files.exists(OPENED) ? Files.readAllLines(OPENED) : List.of();
    }

    // The stand-in is started asynchronously: waits up to ten seconds for count addresses after the first from.
    private static Set<String> opened(int from, int count) throws Exception {
        List<String> lines = recorded();
        // Polls at most 200 × 50 ms = 10 s; if fewer lines arrive, the caller's set comparison
        // fails.
        for (int i = 0; i < 200 && lines.size() < from + count; i++) {
            Thread.sleep(50);
            lines = recorded();
        }
        return Set.copyOf(lines.subList(from, lines.size()));
    }
}
