package activation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

public class AboutDialog extends JDialog {

    /**
     * licensedTo is concatenated into its label as given, so a null argument shows as "Licensed
     * To: null".
     */
    public AboutDialog(JFrame parent, String licensedTo) {

        // Passing true makes the dialog modal, so the caller's setVisible(true) blocks, and input
        // to the parent is held, until the dialog is disposed.
        super(parent, AllData.messageboxtitle, true);

        setSize(540, 470);
        // The icon is resolved from the classpath root by concatenation; for example, a brand of
        // "X" looks up "/XIcon32x32.png".
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/" + AllData.brand + "Icon32x32.png")));
        // This runs after setSize, so centering uses the final 540 by 470 size.
        setLocationRelativeTo(parent);
        setResizable(false);
        setLayout(new BorderLayout());

        // ================= HEADER =================
        JPanel header = new JPanel();
        header.setBackground(new Color(17, 87, 160));
        // Only the 70 pixel height matters here, since the NORTH region stretches the panel to the
        // dialog's width.
        header.setPreferredSize(new Dimension(540, 70));
        header.setLayout(new BorderLayout());
        header.setBorder(new EmptyBorder(20, 30, 20, 30));

        JLabel brand = new JLabel("Example Vendor Company");
        brand.setFont(new Font("Segoe UI", Font.BOLD, 22));
        brand.setForeground(Color.WHITE);
        header.add(brand, BorderLayout.WEST);

        add(header, BorderLayout.NORTH);

        // ================= CENTER =================
        JPanel center = new JPanel();
        center.setBackground(Color.WHITE);
        // Children stack top to bottom in add order, and the vertical struts below insert fixed
        // pixel gaps between them.
        center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
        center.setBorder(new EmptyBorder(25, 40, 20, 40));

        JLabel product = new JLabel(AllData.messageboxtitle + "   26.8");
        product.setFont(new Font("Segoe UI", Font.BOLD, 19));
        product.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel edition = new JLabel("Edition: Standard");
        edition.setFont(new Font("Segoe UI", Font.PLAIN, 15));

        JLabel licensed = new JLabel("Licensed To: " + licensedTo);
        licensed.setFont(new Font("Segoe UI", Font.PLAIN, 15));

        JSeparator separator = new JSeparator();

        JLabel copyright = new JLabel(AllData.copyRightName);
        copyright.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        copyright.setForeground(Color.GRAY);

        // Components
        center.add(product);
        center.add(Box.createVerticalStrut(15));
        center.add(edition);
        center.add(Box.createVerticalStrut(6));
        center.add(licensed);
        center.add(Box.createVerticalStrut(18));
        center.add(separator);
        center.add(Box.createVerticalStrut(18));
        center.add(copyright);
        center.add(Box.createVerticalStrut(20));

        // ===== LINKS =====
        center.add(createLink("<html><span style='color:#0078D7; font-weight:bold;'>Company Website: </span> " + AllData.websiteurl + "</html>", AllData.websiteurl));
        center.add(Box.createVerticalStrut(12));

        center.add(createLink("<html><span style='color:#0078D7; font-weight:bold;'>Support Email: </span> support@vendor.example</html>", "mailto:support@vendor.example"));
        center.add(Box.createVerticalStrut(12));

        // Prefixing "mailto:" turns the sales address into a URI that createLink passes to
        // Desktop.browse, which opens the platform's handler for that scheme.
        center.add(createLink("<html><span style='color:#0078D7; font-weight:bold;'>Sales Email: </span> " + AllData.salemailid + "</html>", "mailto:" + AllData.salemailid));

        center.add(Box.createVerticalStrut(20));
        add(center, BorderLayout.CENTER);

        // ================= FOOTER =================
        JPanel footer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 12));
        footer.setBackground(new Color(245, 245, 245));
        footer.setBorder(new MatteBorder(1, 0, 0, 0, new Color(220, 220, 220)));

        // ================= BUTTONS =================
        JButton purchase = createButton("Purchase", true);
        JButton help = createButton("Help", false);
        JButton close = createButton("Close", false);

        // Any exception from building the URI or from browsing is caught and dropped, so the
        // dialog stays open with no message.
        purchase.addActionListener(e -> {
            try {
                Desktop.getDesktop().browse(new URI(AllData.buyurl));
            } catch (Exception ignored) {}
        });

        help.addActionListener(e -> {
            try {
                Desktop.getDesktop().browse(new URI("http://messenger.providesupport.com/messenger/YOUR_ACCOUNT_ID.html"));
            } catch (Exception ignored) {}
        });

        close.addActionListener(e -> {
            // Disposing releases the dialog's window resources and returns control to whoever
            // called setVisible(true).
            dispose();
        });

        footer.add(purchase);
        footer.add(help);
        footer.add(close);

        add(footer, BorderLayout.SOUTH);
    }

    // ================= CLICKABLE LINK =================
    private JLabel createLink(String text, String url) {
        // The listeners below capture the original text, so mouseExited can restore it exactly.
        JLabel link = new JLabel(text);
        link.setFont(new Font("Segoe UI", Font.PLAIN, 15));
        link.setForeground(new Color(0, 90, 180));
        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.setAlignmentX(Component.LEFT_ALIGNMENT);

        link.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Each hover builds a new string from the captured original text, so repeated
                // enter and exit cycles never stack underline tags.
                link.setText("<html><u>" + text + "</u></html>");
            }

            @Override
            public void mouseExited(MouseEvent e) {
                link.setText(text);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    // IOException, URISyntaxException and a desktop that cannot browse are swallowed,
                    // so a failed open from one of these gives the user no feedback.
                    Desktop.getDesktop().browse(new URI(url));
                } catch (IOException | URISyntaxException | UnsupportedOperationException ignored) {}
            }
        });

        return link;
    }

    // ================= BUTTON STYLE =================
    private JButton createButton(String text, boolean primary) {
        JButton btn = new JButton(text);
        // The default focus ring is turned off because focus is shown instead by the border
        // listener below.
        btn.setFocusPainted(false);
        btn.setFont(new Font("Segoe UI", Font.BOLD, 14));
        btn.setPreferredSize(new Dimension(110, 36));

        // Default text color
        btn.setForeground(Color.BLACK);

        // Primary and secondary buttons differ only in background; both keep black text and the
        // same borders.
        if (primary) {
            btn.setBackground(new Color(17, 87, 160));
        } else {
            btn.setBackground(Color.WHITE);
        }

        // Default border (gray)
        btn.setBorder(new LineBorder(new Color(200, 200, 200)));

        // ===== FOCUS =====
        btn.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                btn.setBorder(new LineBorder(new Color(100, 170, 255), 2)); // blue focus
            }

            @Override
            public void focusLost(FocusEvent e) {
                btn.setBorder(new LineBorder(new Color(200, 200, 200))); // back gray
            }
        });

        // ===== HOVER =====
        btn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Hover uses the same two pixel blue border as focus, so hovering a button that
                // already has focus shows no visible change.
                btn.setBorder(new LineBorder(new Color(100, 170, 255), 2)); // blue hover
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // A focused button keeps its blue focus border.
                if (!btn.isFocusOwner()) {
                    btn.setBorder(new LineBorder(new Color(200, 200, 200))); // back gray
                }
            }
        });

        return btn;
    }

}
