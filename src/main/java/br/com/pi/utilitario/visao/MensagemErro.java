/*
 * Shows a modal error dialog with an icon, a short wrapped message and a hidden area that holds
 * the exception text, which the Detalhes button shows and hides. Each constructor builds the
 * components, styles and fills the message pane, and positions the dialog over its owner. Then
 * configurarInterface fills the detail area, shrinks the window by the hidden panel's height and
 * shows the dialog. Because the dialog is modal and is shown from inside the constructor, the
 * constructor does not return until the user closes it with OK or the window's close button.
 */
package br.com.pi.utilitario.visao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class MensagemErro extends JDialog {

    private JButton bntOk;
    private JButton botaoDetalhesErro;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextArea jTextArea1;
    private JLabel lblIcone;
    /**
     * Read-only text pane for the short message, given the panel's background so it reads like a
     * label.
     */
    private JTextPane mensagemPadrao;
    /**
     * Wraps the scrollable exception text. It starts hidden, and its height is what the window
     * shrinks or grows by when Detalhes is pressed.
     */
    private JPanel panelEscondeTextArea;
    private JTextArea textAreaMsgErro;
    /*
     * Insere a mensagem que caracteriza o erro.
     */

    private void setMensagemPadrao(String mensagem) {
        // Line breaks already in the message are dropped so that only the ones inserted below
        // appear; mensagem must not be null, since replace is called on it.
        StringBuilder sb = new StringBuilder(mensagem.replace("\n", ""));
        int inicio = 0;
        // Example for a 200-character message: 200 > 40 gives a break after the first space from
        // index 40. Then inicio becomes 40 and cont 80, and 160 > 80 gives a second break. Then
        // inicio becomes 80 and cont 160, and 120 > 160 ends the loop, so there are two breaks in
        // all.
        int cont = 40;
        // A break goes after the first space at or past index cont, and cont runs 40, 80, 160 and
        // so on; with no space left there, no more breaks are made. The 34-character default text
        // is never split.
        while (mensagem.length() - inicio > cont) {
            // indexOf returns -1 when no space remains, so adding 1 turns that case into 0;
            // otherwise it points just past the space, where the newline is inserted.
            int resultado = sb.indexOf(" ", cont) + 1;
            if (resultado == 0) {
                break;
            }
            sb.insert(resultado, "\n");
            inicio = cont;
            cont += inicio;
        }
        mensagemPadrao.setText(sb.toString());
    }

    /**
     * Overrides the fixed color set in initComponents, so it must run after initComponents has
     * created the pane and the panel.
     */
    private void configurarComponenteMensagem() {
        mensagemPadrao.setBackground(panelEscondeTextArea.getBackground());
        mensagemPadrao.setEditable(false);
    }
    /* Construtores */

    public MensagemErro(JDialog dialog, Exception ex) {
        // The steps run in this order because initComponents creates every field the later calls
        // use, and configurarInterface shows the modal dialog, which blocks here until it is
        // closed.
        super(dialog, true);
        initComponents();
        configurarComponenteMensagem();
        setMensagemPadrao("Ocorreu um erro de banco de dados.");
        setLocationRelativeTo(dialog);
        configurarInterface(ex);
    }

    public MensagemErro(JFrame jFrame, Exception ex) {
        // Same as the dialog constructor, but the owner is a frame; the fixed database-error
        // message is used.
        super(jFrame, true);
        initComponents();
        configurarComponenteMensagem();
        setMensagemPadrao("Ocorreu um erro de banco de dados.");
        setLocationRelativeTo(jFrame);
        configurarInterface(ex);
    }

    public MensagemErro(JDialog dialog, Exception ex, String mensagem) {
        // Lets the caller choose the message, which setMensagemPadrao wraps before showing.
        super(dialog, true);
        initComponents();
        configurarComponenteMensagem();
        configurarComponenteMensagem();
        setMensagemPadrao(mensagem);
        setLocationRelativeTo(dialog);
        configurarInterface(ex);
    }

    private void configurarInterface(Exception ex) {
        // ex must not be null; its toString, the class name followed by the message, fills the
        // detail area.
        textAreaMsgErro.setText(ex.toString());
        textAreaMsgErro.setEditable(false);
        textAreaMsgErro.setLineWrap(true);
        panelEscondeTextArea.setVisible(false);

        // pack sized the window with the panel showing, and hiding the panel does not shrink the
        // window, so its height is subtracted. For example, a 260-pixel window with a 100-pixel
        // panel becomes 160 pixels high.
        int altura = getHeight() - panelEscondeTextArea.getHeight();
        setSize(getWidth(), altura);
        // Must stay last: for a modal dialog this call blocks until the dialog is hidden or
        // disposed.
        setVisible(true);
    }

    /**
     * Builds and lays out every component and ends with pack; every other method assumes the
     * fields set here are non-null.
     */
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();
        botaoDetalhesErro = new JButton();
        panelEscondeTextArea = new JPanel();
        jScrollPane1 = new JScrollPane();
        textAreaMsgErro = new JTextArea();
        bntOk = new JButton();
        lblIcone = new JLabel();
        jScrollPane3 = new JScrollPane();
        mensagemPadrao = new JTextPane();

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane2.setViewportView(jTextArea1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Mercado Logic");

        botaoDetalhesErro.setText("Detalhes");
        // Both buttons forward their events to the private handlers at the end of the class.
        botaoDetalhesErro.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoDetalhesErroActionPerformed(evt);
            }
        });

        textAreaMsgErro.setColumns(10);
        textAreaMsgErro.setLineWrap(true);
        textAreaMsgErro.setRows(5);
        jScrollPane1.setViewportView(textAreaMsgErro);

        // The detail panel holds one scroll pane 81 pixels tall, with default gaps above and below
        // it.
        GroupLayout panelEscondeTextAreaLayout = new GroupLayout(panelEscondeTextArea);
        panelEscondeTextArea.setLayout(panelEscondeTextAreaLayout);
        panelEscondeTextAreaLayout.setHorizontalGroup(
                panelEscondeTextAreaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE));
        panelEscondeTextAreaLayout.setVerticalGroup(
                panelEscondeTextAreaLayout.createParallelGroup(GroupLayout.LEADING)
                .add(panelEscondeTextAreaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        bntOk.setText("OK");
        bntOk.setPreferredSize(new Dimension(75, 23));
        bntOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                bntOkActionPerformed(evt);
            }
        });

        // The icon is loaded from the classpath by absolute path, so the image must be packaged
        // under that resource folder.
        lblIcone.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/erro.PNG"))); // NOI18N

        mensagemPadrao.setBackground(new Color(236, 233, 216));
        mensagemPadrao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane3.setViewportView(mensagemPadrao);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally: the icon beside the message, the detail panel at full width, and OK
        // followed by Detalhes aligned to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(lblIcone)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE))
                .add(panelEscondeTextArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(bntOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(botaoDetalhesErro)))
                .addContainerGap()));
        // Vertically: the icon 17 pixels from the top beside the 43-pixel message pane, then both
        // buttons on one baseline, then the detail panel last. Hiding the panel therefore trims
        // only the bottom of the window.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(layout.createSequentialGroup()
                .add(17, 17, 17)
                .add(lblIcone))
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(bntOk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(botaoDetalhesErro, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(panelEscondeTextArea, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        // The preferred size here includes the detail panel, which configurarInterface then
        // subtracts.
        pack();
    }

    /**
     * Shows or hides the detail panel, shrinking the window by its height when hiding it and
     * letting pack grow it back when showing it.
     */
    private void botaoDetalhesErroActionPerformed(ActionEvent evt) {
        if (panelEscondeTextArea.isVisible()) {
            panelEscondeTextArea.setVisible(false);
            // A panel that was just hidden keeps its last laid-out bounds, so getHeight still
            // reports the height to remove.
            int altura = getHeight() - panelEscondeTextArea.getHeight();
            setSize(getWidth(), altura);
        } else {
            panelEscondeTextArea.setVisible(true);
            int altura = getHeight();
            setSize(getWidth(), altura);
            // pack recomputes the preferred size now that the panel is visible, and that is what
            // restores the full height.
            pack();
        }
    }
    
    private void bntOkActionPerformed(ActionEvent evt) {
        // Closing the dialog here also ends the blocking setVisible call in the constructor.
        dispose();
    }
}
