package br.com.pi.utilitario.visao.aguarde;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Small "Aguarde..." window shown over the base window while a command runs. It is not modal: it
 * is shown on the event thread while the worker thread waits to start the command.
 */
public class JanelaAguarde extends JDialog {

    public JanelaAguarde(JDialog janelaBase) {
        super(janelaBase, false);
        setUndecorated(true);
        JLabel mensagem = new JLabel("Aguarde...", SwingConstants.CENTER);
        mensagem.setFont(mensagem.getFont().deriveFont(Font.BOLD, 14f));
        mensagem.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        getContentPane().add(mensagem, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(janelaBase);
    }
}
