/*
 * Shows an about box made of one label whose HTML text is drawn centered over a background image;
 * the box is packed to fit and cannot be resized. The public constructor takes an owner frame and
 * a modality. The private one, used by main, builds a dialog with no owner for a standalone
 * preview.
 */
package br.com.pi.utilitario.visao;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public final class Sobre extends JDialog {

    private JLabel jLabel1;
    private JPanel jPanel1;

    private Sobre() {
            initComponents();
    }

    /**
     * modal is unboxed for the superclass constructor, so passing null throws a
     * NullPointerException.
     */
    public Sobre(Frame parente, Boolean modal) {
            super(parente, modal);
    	initComponents();
    }
    
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Sobre");
        setResizable(false);

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The image is read from the classpath by absolute path.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/recursos/core/fundo-ajuda.gif"))); 
        jLabel1.setText(
        "<html> " +
            "<body> <br> <br> <br> <br> <br> <br> " +
                "<font style= \"font-family : verdana;\" size=3 > " + "Versão: 2.3.1 </font>" +
                " <br><br> " +
                "<font style= \"font-family : verdana;\" size=3> "  + "Empresa Exemplo Ltda <br> " +
                "Rua Exemplo, 100 <br> " +
                "Bairro Exemplo - Cidade Exemplo - UF <br><br> " +
                "Suporte:  <br> " +
                "\tsuporte@empresa.example <br> " +
                "\twww.empresa.example " +
              "</font> " +
            "</body> " +
        "</html>");
        // The vertical text position stays at its default of center, so this places the text on
        // top of the icon rather than beside it. The leading breaks in the HTML push the text
        // lower inside the image.
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Default constraints center the label in the panel, and the group layout below stretches
        // the panel to fill the dialog.
        jPanel1.add(jLabel1, new GridBagConstraints());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

      /**
       * Preview entry point that builds and shows the dialog on the event dispatch thread, where
       * Swing components are meant to be created.
       */
      public static void main(String args[]) {

          EventQueue.invokeLater(() -> {
              Sobre dialog = new Sobre();
              dialog.setVisible(true);
          });
      }
}
