/*
 * A dialog where the user picks an ECF and a movement date and then either checks that movement or
 * corrects a divergent one, depending on the conferencia flag fixed at construction. The Confirmar
 * handler picks the path. The check path confirms through ControleConferenciaMovimento that
 * movement exists, then runs StatusConferenciaMovimento on a separate thread. The correction path
 * runs inside ExecutaProcessoComAguarde: it checks existence and existeMovimentoEmbolado, asks for
 * confirmation and calls ControleAcertoMovimentoDivergente. Both paths first call validar, which
 * rejects the blank first combo entry that popularComboEcf inserts and that limparCampos selects
 * again.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.utilitario.controle.ControleAcertoMovimentoDivergente;
import br.com.pi.utilitario.controle.ControleConferenciaMovimento;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.util.Constantes;
import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;
import br.com.pi.utilitario.visao.util.DesktopUtil;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import net.sf.nachocalendar.components.DateField;

public class ConferenciaAcertoMovimento extends javax.swing.JDialog {

    /**
     * Answers the existence checks in both paths and the existeMovimentoEmbolado check in the
     * correction path.
     */
    private final ControleConferenciaMovimento controleConferenciaMovimento;
    /**
     * Used only in acertarMovimentoDivergente, after the user confirms the operation.
     */
    private final ControleAcertoMovimentoDivergente controleAcertoMovimentoDivergente;
    /**
     * Read by botaoConfirmarActionPerformed: true leads to verificarMovimento, false to
     * acertarMovimentoDivergente.
     */
    private final boolean conferencia;

    /** Creates new form ConferenciaAcertoMovimento */
    public ConferenciaAcertoMovimento(java.awt.Frame parente,
            String titulo, Boolean modal, Boolean conferencia) {
        super(parente, titulo, modal);
        // ImageIcon(String) treats this as a file path, so it is resolved against the working
        // directory, not the classpath used for the button icons.
        String caminho = "recursos/core/botoes/utilitario.png";
        Image image = new ImageIcon(caminho).getImage();

        setIconImage(image);

        this.controleConferenciaMovimento = new ControleConferenciaMovimento();
        this.controleAcertoMovimentoDivergente = new ControleAcertoMovimentoDivergente();

        this.conferencia = conferencia;
        setTitle(titulo);
        // initComponents must run before the two calls below, because they use the components it
        // creates; popularComboEcf then replaces the placeholder combo model.
        initComponents();
        configurarComponentes();
        popularComboEcf();
    }

    private void configurarComponentes() {
        comboEcf.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        botaoConfirmar.setToolTipText("Confirmar");
        botaoCancelar.setToolTipText("Cancelar");
        botaoSair.setToolTipText("Sair");
    }

    private void popularComboEcf() {
        try {
            // A null list is not given the blank entry, and the toArray call below then needs a
            // non-null list.
            List<Ecf> listaDeEcf = new ControleEcf().getTodos();
            if (listaDeEcf != null) {
                // DefaultComboBoxModel selects its first element, so the combo opens on this null
                // entry and validar fails until the user picks a real ECF.
                listaDeEcf.add(0, null);
            }

            DefaultComboBoxModel model = new DefaultComboBoxModel(listaDeEcf.toArray());
            comboEcf.setModel(model);

        } catch (DaoException ex) {
            DesktopUtil.msgErro(this, ex, "Erro ao carregar lista de ECFs.");
            Log.erro(this, ex, "Erro ao popular combo de ECFs");
        }
    }

    /**
     * Reads the selected Ecf and the date and passes the Ecf's manufacturing number to the
     * overload that does the work.
     */
    private void verificarMovimento() {
        if (validar()) {
            Ecf ecfDto = (Ecf) comboEcf.getSelectedItem();
            Date data = (Date) dataMovimento.getValue();
            verificarMovimento(ecfDto.getNumeroFabricacao(), data);
        }
    }

    /**
     * Only the ECF choice is checked; the date field is used as it stands.
     */
    private boolean validar() {
        if (comboEcf.getSelectedItem() == null) {
            DesktopUtil.apresentarMensagem(this,
                    Constantes.montarMensagemPreencherCampo("ECF"));
            comboEcf.requestFocus();
            return false;
        }
        return true;
    }

    private void limparCampos() {
        dataMovimento.setValue(new Date());
        // Index 0 is the null entry added by popularComboEcf, so this clears the ECF choice as
        // well as resetting the date to now.
        comboEcf.setSelectedIndex(0);
    }

    /**
     * Has three outcomes: no movement leads to a message; movement without embolado leads to "no
     * problems"; embolado movement leads to correction after the user confirms. It runs as the
     * command handed to ExecutaProcessoComAguarde.
     */
    private void acertarMovimentoDivergente() {
        if (validar()) {
            try {
                Ecf ecf = (Ecf) comboEcf.getSelectedItem();//pegando ECF
                Date data = (Date) dataMovimento.getValue();

                if (controleConferenciaMovimento.existeMovimento(
                        ecf.getNumeroFabricacao(), data)) {
                    // This second query runs only when movement exists for that ECF and date.
                    boolean existeMovimentoEmbolado = controleConferenciaMovimento.
                            existeMovimentoEmbolado(ecf.getNumeroFabricacao(), data);

                    if (existeMovimentoEmbolado) {
                        // Declining the confirmation leaves the movement untouched, and no message
                        // is shown.
                        if (DesktopUtil.confirmarOperacao(this, "Confirma acerto no movimento?")) {
                            try {
                                controleAcertoMovimentoDivergente.acertarMovimentoEmbolado(ecf, data);
                                DesktopUtil.apresentarMensagem(this, "Movimento acertado com sucesso!");
                            } catch (Exception ex) {
                                Log.erro(this, ex, "Erro ao acertar movimento.");
                                DesktopUtil.msgErro(this, ex, "Erro ao acertar movimento!");
                            }
                        }
                    } else {
                        DesktopUtil.apresentarMensagem(this, "Não existem problemas no movimento!");
                    }
                } else {
                    DesktopUtil.apresentarMensagem(this, "Não há dados para emitir consulta.");
                }
            } catch (DaoException ex) {
                Log.erro(this, ex, "Erro ao acertar movimento divergente.");
                DesktopUtil.msgErro(this, ex, "Erro ao acertar movimento divergente.");
            }
        }
    }

    /**
     * The existence check runs on the calling thread; only the status window and the verification
     * run on a new thread.
     */
    private void verificarMovimento(final String serieEcf, final Date dataMovimento) {
        try {
            if (!controleConferenciaMovimento.existeMovimento(serieEcf, dataMovimento)) {
                DesktopUtil.apresentarMensagem(this, "Não há dados para emitir a consulta.");
            } else {

                // The status window is shown and given a wait cursor before inciarVerificacao
                // runs, and the default cursor is restored after it returns.
                Runnable verificacao = () -> {
                    StatusConferenciaMovimento janelaStatus = new StatusConferenciaMovimento(ConferenciaAcertoMovimento.this);
                    try {
                        janelaStatus.setLocationRelativeTo(ConferenciaAcertoMovimento.this);
                        // The report button starts disabled while verification runs.
                        janelaStatus.getBtnExibirRelatorio().setEnabled(false);
                        janelaStatus.setVisible(true);
                        janelaStatus.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        janelaStatus.inciarVerificacao(dataMovimento, serieEcf);
                        janelaStatus.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                    } catch (Exception ex1) {
                        Log.erro(janelaStatus, ex1);
                        DesktopUtil.msgErro(janelaStatus, ex1);
                        janelaStatus.dispose();
                    }
                };
                // A dedicated named thread at maximum priority lets the Confirmar handler return
                // as soon as it is started.
                Thread t = new Thread(verificacao);
                t.setName("Thread-verificacao");
                t.setPriority(Thread.MAX_PRIORITY);
                t.start();
            }
        } catch (DaoException ex) {
            Log.erro(this, "Erro ao acertar movimento divergente.", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao acertar movimento divergente.");
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        dataMovimento = new DateField();
        jLabel2 = new javax.swing.JLabel();
        comboEcf = new javax.swing.JComboBox<>();
        tooBarBotoes = new javax.swing.JToolBar();
        botaoConfirmar = new javax.swing.JButton();
        botaoCancelar = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        botaoSair = new javax.swing.JButton();

        // Closing the window both disposes it by this setting and calls formWindowClosing through
        // the listener below.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLabel1.setText("Movimento");

        // The date field shows and parses dates as day/month/year.
        dataMovimento.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

        jLabel2.setText("ECF");

        // Placeholder items, replaced in the constructor by popularComboEcf.
        comboEcf.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        tooBarBotoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        tooBarBotoes.setFloatable(false);
        tooBarBotoes.setRollover(true);
        tooBarBotoes.setName("tooBarBotoes"); // NOI18N

        // The button icons are loaded from the classpath through getResource.
        botaoConfirmar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoConfirmar_Gde.gif"))); // NOI18N
        botaoConfirmar.setFocusable(false);
        botaoConfirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoConfirmar.setName("botaoConfirmar"); // NOI18N
        botaoConfirmar.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoConfirmarActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoConfirmar);

        botaoCancelar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoCancelar_Grd.gif"))); // NOI18N
        botaoCancelar.setFocusable(false);
        botaoCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoCancelar.setName("botaoCancelar"); // NOI18N
        botaoCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoCancelarActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoCancelar);

        // jPanel3 is an empty, stretchable spacer in the toolbar, so Sair sits apart from
        // Confirmar and Cancelar at the far end.
        jPanel3.setPreferredSize(new Dimension(189, 37));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 263, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 37, Short.MAX_VALUE)
        );

        tooBarBotoes.add(jPanel3);

        botaoSair.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoSair_Gde.gif"))); // NOI18N
        botaoSair.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoSair.setName("botaoSair"); // NOI18N
        botaoSair.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoSairActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoSair);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tooBarBotoes, javax.swing.GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(dataMovimento, GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel1, GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                        .addGap(0, 267, Short.MAX_VALUE))
                    .addComponent(comboEcf, 0, 360, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataMovimento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboEcf, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addComponent(tooBarBotoes, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the preferred sizes set in these layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void botaoConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoConfirmarActionPerformed
        if (conferencia) {
            verificarMovimento();
        } else {
            // Only the correction path goes through ExecutaProcessoComAguarde; the check path
            // starts its own thread inside verificarMovimento.
            ComandoExecutarComAguarde comando = () -> acertarMovimentoDivergente();

            new ExecutaProcessoComAguarde(this, comando);
        }
    }//GEN-LAST:event_botaoConfirmarActionPerformed

    private void botaoCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoCancelarActionPerformed
        // Cancelar only resets the fields; the dialog stays open.
        limparCampos();
    }//GEN-LAST:event_botaoCancelarActionPerformed

    private void botaoSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoSairActionPerformed
        // Sair goes through the same handler as closing the window.
        formWindowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) {
        });
    }//GEN-LAST:event_botaoSairActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        dispose();
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton botaoCancelar;
    private javax.swing.JButton botaoConfirmar;
    private javax.swing.JButton botaoSair;
    /**
     * After popularComboEcf this holds a null entry followed by Ecf objects, which callers cast
     * from getSelectedItem.
     */
    private javax.swing.JComboBox comboEcf;
    private DateField dataMovimento;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JToolBar tooBarBotoes;
    // End of variables declaration//GEN-END:variables
}
