/*
 * Shows a fixed-size login dialog that checks a typed login and password before revealing the main
 * frame. Confirmar, which Enter also triggers as the default button, looks up the active user by
 * login and compares the stored password with the MD5 hash of the typed one. It then checks the
 * user's program permission. Only when all three steps pass is the dialog disposed and the
 * FramePrincipal made visible; each failed step shows a message and leaves the dialog open.
 * Cancelar and the window's close button both end the JVM.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.util.MD5Sum;
import br.com.pi.utilitario.controle.ControlePermissaoPrograma;
import br.com.pi.utilitario.controle.ControleUsuario;
import br.com.pi.utilitario.dominio.Usuario;
import br.com.pi.utilitario.util.HibernateUtil;
import br.com.pi.utilitario.visao.util.DesktopUtil;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class LoginSistema extends JDialog {

    /**
     * The frame revealed after a successful login, set from the constructor's parent argument.
     */
    FramePrincipal parente = null;

    /**
     * Cria uma instância do objeto e inicializa seus componentes.
     *
     * @param parent Recebe uma referência para a janela de tela ativa.
     * @param modal true deixa a tela em modo modal, false caso contrário.
     */
    public LoginSistema(Frame parent, Boolean modal) {
        // initComponents centers the dialog on screen. The setLocationRelativeTo(parent) below
        // then overrides that position with one relative to the given frame.
        initComponents();
        // parent must be a FramePrincipal, because any other Frame makes this cast throw
        // ClassCastException.
        parente = (FramePrincipal) parent;
        setLocationRelativeTo(parent);
        // With modal true, a caller that shows the dialog blocks until it is disposed.
        setModal(modal);
        // Makes Enter in either text field trigger Confirmar.
        getRootPane().setDefaultButton(botaoConfirmar);
        setTitle("Utilitário");
    }

    private void confirmar() {
        try {
            // Obtains the Hibernate session before the user and permission lookups run. The
            // session is closed only on the exception path below, not after a failed or successful
            // check.
            HibernateUtil.sessaoAtual();

            // Recuperando usuário ativo de acordo com o login informado.
            Usuario usuario = new ControleUsuario().getUsuarioAtivo(textLogin.getText());

            if (usuario != null) {
                // The stored password is compared against the hash text from getSenhaCriptografada
                // using equals. That comparison is exact and case-sensitive, so the stored value
                // must match MD5Sum's output character for character.
                if (!usuario.getSenha().equals(getSenhaCriptografada())) {
                    DesktopUtil.apresentarMensagem(this, "Senha incorreta!");
                    // Focus returns to the password field so the user can retype it. The typed
                    // text is left in place.
                    textSenha.requestFocus();
                } else {
                    // Permission is checked by user id, and only after the password has matched. A
                    // false result keeps the dialog open.
                    if (new ControlePermissaoPrograma().getPermissaoPrograma(usuario.getId())) {
                        // The dialog is disposed first, so a blocked modal caller resumes before
                        // the main frame is shown.
                        dispose();
                        parente.setVisible(true);
                    } else {
                        DesktopUtil.apresentarMensagem(this, "Usuário sem permissão!");
                    }
                }
            } else {
                DesktopUtil.apresentarMensagem(this, "Usuário não encontrado!");
                textLogin.requestFocus();
            }
        } catch (Exception ex) {
            // Any exception from the session, the lookups or the hashing is logged and shown to
            // the user. The Hibernate session is then closed, and the dialog stays open for
            // another attempt.
            Log.erro(this, ex);
            DesktopUtil.msgErro(this, ex, "Ocorreu um erro durante a operação.");
            HibernateUtil.fechaSessao();
        }
    }

    private String getSenhaCriptografada() throws Exception {
        // getPassword returns a char array, which String.valueOf turns into the plain text passed
        // to MD5Sum.calculaHashMD5.
        return MD5Sum.calculaHashMD5(String.valueOf(textSenha.getPassword()));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        painelBotoes = new javax.swing.JPanel();
        botaoConfirmar = new javax.swing.JButton();
        botaoCancelar = new javax.swing.JButton();
        pnDadosLogin = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        textLogin = new javax.swing.JTextField();
        textSenha = new javax.swing.JPasswordField();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();

        // The windowClosing listener below exits the JVM, so the dispose requested here never
        // takes effect.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(null);
        // Not resizable; the setSize at the end of this method fixes the dialog at 310x201.
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        painelBotoes.setOpaque(false);
        botaoConfirmar.setText("Confirmar");
        botaoConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoConfirmarActionPerformed(evt);
            }
        });

        painelBotoes.add(botaoConfirmar);

        botaoCancelar.setText("Cancelar");
        botaoCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoCancelarActionPerformed(evt);
            }
        });

        painelBotoes.add(botaoCancelar);

        jLabel2.setText("Senha");
        jLabel1.setText("Login");

        GroupLayout pnDadosLoginLayout = new GroupLayout(pnDadosLogin);
        pnDadosLogin.setLayout(pnDadosLoginLayout);
        pnDadosLoginLayout.setHorizontalGroup(
            pnDadosLoginLayout.createParallelGroup(GroupLayout.LEADING)
            .add(textLogin)
            .add(pnDadosLoginLayout.createSequentialGroup()
                .add(pnDadosLoginLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .add(0, 0, Short.MAX_VALUE))
            .add(textSenha)
        );
        pnDadosLoginLayout.setVerticalGroup(
            pnDadosLoginLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnDadosLoginLayout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textLogin, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textSenha, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );
        // The logo is loaded from the classpath under /recursos/core, and the layout gives it 122
        // px of width beside the login fields.
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/recursos/core/mercado-logo-128.png")));

        // jPanel3 has no content and the vertical layout holds it at 2 px high, so its etched
        // border draws a horizontal rule between the fields and the buttons.
        jPanel3.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(painelBotoes, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel5, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnDadosLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pnDadosLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(painelBotoes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // An explicit size is used instead of pack. setLocationRelativeTo(null) then centers the
        // dialog on screen until the constructor repositions it.
        setSize(new Dimension(310, 201));
        setLocationRelativeTo(null);
    }
    // </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Closing the login window ends the whole application with status 0.
        System.exit(0);
    }//GEN-LAST:event_formWindowClosing

    private void botaoCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoCancelarActionPerformed
        // Cancelar exits the application exactly as closing the window does.
        System.exit(0);
    }//GEN-LAST:event_botaoCancelarActionPerformed

    private void botaoConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoConfirmarActionPerformed
        // Confirmar and Enter both reach the same confirmar logic.
        confirmar();
    }//GEN-LAST:event_botaoConfirmarActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Variables">//GEN-BEGIN:variables
    private javax.swing.JButton botaoCancelar;
    private javax.swing.JButton botaoConfirmar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel painelBotoes;
    private javax.swing.JPanel pnDadosLogin;
    private javax.swing.JTextField textLogin;
    private javax.swing.JPasswordField textSenha;
    // End of variables declaration//GEN-END:variables
}
