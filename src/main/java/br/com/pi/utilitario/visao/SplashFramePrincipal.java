/*
 * Shows an undecorated splash window with a background image, a bold status message and an
 * indeterminate progress bar near the bottom. paint draws the image centered over the window's
 * components and writes the message at fixed coordinates. setMensagem swaps the text and requests
 * a repaint, so a caller can report progress while work runs.
 */
package br.com.pi.utilitario.visao;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;

public final class SplashFramePrincipal extends JWindow {

    private final Color COR_TEXTO = Color.BLACK;
    /**
     * Loaded in each constructor before layout; paint relies on it being set.
     */
    private Image fundo = null;
    private String mensagem = "Aguarde atualizando...";
    private JPanel jPanel1;
    private JProgressBar prgBarraDeProgresso;

    /**
     * setLocationRelativeTo runs after initComponents, so pack has already fixed the size that
     * gets centered on the frame.
     */
    public SplashFramePrincipal(Frame pai) {
        fundo = new ImageIcon(getClass().getResource("/recursos/core/fundo-ajuda.gif")).getImage();
        initComponents();
        this.setLocationRelativeTo(pai);
        this.prgBarraDeProgresso.setIndeterminate(true);
    }

    public SplashFramePrincipal() {
        fundo = new ImageIcon(getClass().getResource("/recursos/core/fundo-ajuda.gif")).getImage();
        initComponents();
        // A null reference centers the window on the screen.
        this.setLocationRelativeTo(null);
        this.prgBarraDeProgresso.setIndeterminate(true);
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
        this.repaint();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // Centers the image. For example, a 400-pixel-wide window and a 300-pixel image give x =
        // 50. An image wider than the window gets a negative offset and is cropped equally on both
        // sides.
        int x = (this.getWidth() - fundo.getWidth(null)) / 2;
        int y = (this.getHeight() - fundo.getHeight(null)) / 2;
        g.drawImage(fundo, x, y, this);

        Font font = new Font("Tahoma", Font.BOLD, 15);
        g.setFont(font);
        g.setColor(this.COR_TEXTO);
        // A baseline at y 213 puts the text just above the progress bar, which the layout places
        // roughly 218 pixels from the top at the packed height.
        g.drawString(this.mensagem, 20, 213);
        // The image drawn above may cover the bar, so the bar is asked to repaint itself.
        this.prgBarraDeProgresso.repaint();
    }

    private void initComponents() {

        this.jPanel1 = new JPanel();
        this.prgBarraDeProgresso = new JProgressBar();

        this.jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The bar is 221 pixels wide, with 70 pixels to its right and at least 72 to its left;
        // together these set the packed width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(72, Short.MAX_VALUE)
                .add(prgBarraDeProgresso, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                .add(70, 70, 70))
        );
        // At least 218 pixels above the bar and 30 below it set the packed height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(218, Short.MAX_VALUE)
                .add(prgBarraDeProgresso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }
}
