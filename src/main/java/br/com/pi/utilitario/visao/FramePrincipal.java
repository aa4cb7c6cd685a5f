/*
 * Builds the utility's main window: a menu bar whose Ferramentas and Ajuda items each open a
 * separate screen through Factory.criarTelaGenerica, a centered background image, and a footer
 * status bar that shows the date, the database name and the server name. The constructor lays out
 * the components first and then creates the ControlePrincipal. The status bar and the close path
 * both read that controller. configurandoBarraStatus fills the footer labels from the controller
 * set by the constructor or by setControlePrincipal, and packAndShow displays the frame maximized.
 * Closing the window and choosing Sair both run formWindowClosing, which closes the database
 * session when a controller exists and then ends the JVM.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.util.Util;
import br.com.pi.utilitario.controle.ControlePrincipal;
import br.com.pi.utilitario.visao.util.DesktopUtil;

import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Final Swing frame whose behaviour beyond layout lives in the private event handlers, which
 * delegate either to ControlePrincipal or to Factory.
 */
public final class FramePrincipal extends JFrame {

    /**
     * Read by configurandoBarraStatus and formWindowClosing. It stays null when initComponents or
     * the ControlePrincipal constructor throws, which is why the close path checks it.
     */
    private ControlePrincipal controlePrincipal;

    public FramePrincipal() {
        // Components are built before the controller, so a failure while creating
        // ControlePrincipal still leaves a complete window. Either failure is logged and reported
        // in the database error dialog instead of propagating to the caller.
        try {
            initComponents();
            controlePrincipal = new ControlePrincipal();
        } catch (Exception ex) {
            Log.erro(this, ex);
            DesktopUtil.msgErroBancoDeDados(this, ex);
        }
    }

    /**
     * Replaces the controller that the status bar and the close path use. Passing null makes
     * formWindowClosing skip closing the database session.
     */
    public void setControlePrincipal(ControlePrincipal controlePrincipal) {
        this.controlePrincipal = controlePrincipal;
    }

    /**
     * Método criado para envolver as operações relacionadas à impressão do jFrame.
     */
    public void packAndShow() {
        // pack gives the frame its normal, non-maximized size from the components' preferred
        // sizes. setExtendedState then maximizes the frame before it becomes visible.
        pack();
        // Overrides the DISPOSE_ON_CLOSE set in initComponents, so the close button does nothing
        // by itself. The windowClosing listener still runs and performs the shutdown in
        // formWindowClosing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setExtendedState(MAXIMIZED_BOTH);
        setVisible(true);
    }

    /**
     * Método criado para envolver a montagem da barra de status.
     */
    public void configurandoBarraStatus() {
        try {
            // The date is formatted with the shared Util.FORMATO_DATA pattern at the moment of the
            // call. The label shows the day this method ran and is not refreshed afterwards.
            dataAtual.setText(Util.FORMATO_DATA.format(new Date()));
            // Requires controlePrincipal to be non-null here. The database name is read before the
            // server name.
            nomeBancoDeDados.setText(controlePrincipal.getNomeBancoDeDados());
            nomeServidor.setText(controlePrincipal.getNomeServidor());
        } catch (java.net.UnknownHostException ex) {
            Log.erro(this, ex);
        }
    }

    /**
     * Este método está encarregado de setar os atributos dos componentes, bem como a arquitetura do painel.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        toolBarRodape = new javax.swing.JToolBar();
        panelServidor = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        nomeServidor = new javax.swing.JLabel();
        panelBancoDados = new javax.swing.JPanel();
        nomeBancoDeDados = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        panelDataHora = new javax.swing.JPanel();
        dataAtual = new javax.swing.JLabel();
        jPanelImagemFundo = new javax.swing.JPanel();
        jLabelImagemFundo = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        menuArquivo = new javax.swing.JMenu();
        jSeparator5 = new javax.swing.JSeparator();
        MenuSair = new javax.swing.JMenuItem();
        menuFerramentas = new javax.swing.JMenu();
        menuAcertoCupomFiscal = new javax.swing.JMenuItem();
        menuAcertoItemCupomFiscal = new javax.swing.JMenuItem();
        menuAcertoItemCupomFiscalXml = new javax.swing.JMenuItem();
        menuAcertoMovimentoDivergente = new javax.swing.JMenuItem();
        menuAcertoReducaoZ = new javax.swing.JMenuItem();
        menuConferenciaMovimento = new javax.swing.JMenuItem();
        menuVerificacaoValoresCuponsFiscais = new javax.swing.JMenuItem();
        menuAjuda = new javax.swing.JMenu();
        Sobre = new javax.swing.JMenuItem();

        // Replaced by DO_NOTHING_ON_CLOSE in packAndShow. The listener registered next is what
        // actually shuts the application down.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Utilitário");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Routes the title-bar close to formWindowClosing, the same path the Sair menu item uses.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        toolBarRodape.setBorder(BorderFactory.createEtchedBorder());
        // Non-floatable, so the status bar cannot be dragged out of the frame's footer.
        toolBarRodape.setFloatable(false);
        toolBarRodape.setRollover(true);
        panelServidor.setBorder(BorderFactory.createEtchedBorder());
        jLabel3.setText("Servidor: ");

        GroupLayout panelServidorLayout = new GroupLayout(panelServidor);
        panelServidor.setLayout(panelServidorLayout);
        // The caption gets a 70 px preferred width and the server name 223 px. Both may grow up to
        // Short.MAX_VALUE when the toolbar has spare width.
        panelServidorLayout.setHorizontalGroup(
            panelServidorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelServidorLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nomeServidor, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The server name is pinned at 15 px high and aligned on the baseline with its caption.
        // The trailing gap absorbs any extra height.
        panelServidorLayout.setVerticalGroup(
            panelServidorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelServidorLayout.createSequentialGroup()
                .add(panelServidorLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(nomeServidor, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        toolBarRodape.add(panelServidor);

        panelBancoDados.setBorder(BorderFactory.createEtchedBorder());
        jLabel4.setText("  Banco de dados: ");

        GroupLayout panelBancoDadosLayout = new GroupLayout(panelBancoDados);
        panelBancoDados.setLayout(panelBancoDadosLayout);
        // Same pattern as the server panel, with 134 px for the caption and 228 px for the
        // database name.
        panelBancoDadosLayout.setHorizontalGroup(
            panelBancoDadosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelBancoDadosLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nomeBancoDeDados, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelBancoDadosLayout.setVerticalGroup(
            panelBancoDadosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelBancoDadosLayout.createSequentialGroup()
                .add(panelBancoDadosLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .add(nomeBancoDeDados, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        toolBarRodape.add(panelBancoDados);

        // jPanel5 has no children and a 233x21 preferred size that can grow to Short.MAX_VALUE. It
        // occupies toolbar space between the database panel and the date panel.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 233, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 21, Short.MAX_VALUE)
        );
        toolBarRodape.add(jPanel5);

        panelDataHora.setBorder(BorderFactory.createEtchedBorder());
        // Right-aligned, so the date sits at the right edge of its panel.
        dataAtual.setHorizontalAlignment(SwingConstants.RIGHT);
        dataAtual.setText("04/02/2008");

        GroupLayout panelDataHoraLayout = new GroupLayout(panelDataHora);
        panelDataHora.setLayout(panelDataHoraLayout);
        panelDataHoraLayout.setHorizontalGroup(
            panelDataHoraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDataHoraLayout.createSequentialGroup()
                .addContainerGap()
                .add(dataAtual, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addContainerGap())
        );
        panelDataHoraLayout.setVerticalGroup(
            panelDataHoraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDataHoraLayout.createSequentialGroup()
                .add(dataAtual)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        toolBarRodape.add(panelDataHora);

        // The dark background shows around the image whenever the panel is larger than the
        // picture.
        jPanelImagemFundo.setBackground(new java.awt.Color(38, 51, 64));
        jPanelImagemFundo.setAutoscrolls(true);
        jPanelImagemFundo.setLayout(new java.awt.BorderLayout());

        jLabelImagemFundo.setHorizontalAlignment(SwingConstants.CENTER);
        // getResource looks the image up on the classpath, so the file must exist under
        // /recursos/core for the icon to be created.
        jLabelImagemFundo.setIcon(new ImageIcon(getClass().getResource("/recursos/core/utilitario.png")));
        jLabelImagemFundo.setIconTextGap(0);
        // BorderLayout.CENTER stretches the label over the whole panel, and the label's CENTER
        // alignment keeps the icon in the middle. The fixed 800x500 sizes feed the preferred size
        // that pack uses.
        jLabelImagemFundo.setMaximumSize(new java.awt.Dimension(800, 500));
        jLabelImagemFundo.setMinimumSize(new java.awt.Dimension(800, 500));
        jLabelImagemFundo.setPreferredSize(new java.awt.Dimension(800, 500));
        jPanelImagemFundo.add(jLabelImagemFundo, java.awt.BorderLayout.CENTER);

        menuArquivo.setMnemonic('a');
        menuArquivo.setText("Arquivo");
        // The separator is added before Sair, so it is drawn at the top of the Arquivo menu, above
        // Sair.
        menuArquivo.add(jSeparator5);

        MenuSair.setText("Sair");
        MenuSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuSairActionPerformed(evt);
            }
        });

        menuArquivo.add(MenuSair);

        menuBar.add(menuArquivo);

        menuFerramentas.setMnemonic('f');
        menuFerramentas.setText("Ferramentas");
        // Each Ferramentas item follows the same pattern: a listener forwards to a private handler
        // that asks Factory for the matching screen class.
        menuAcertoCupomFiscal.setText("Acerto Cupom Fiscal");
        menuAcertoCupomFiscal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAcertoCupomFiscalActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuAcertoCupomFiscal);

        menuAcertoItemCupomFiscal.setText("Acerto Item Cupom Fiscal");
        menuAcertoItemCupomFiscal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAcertoItemCupomFiscalActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuAcertoItemCupomFiscal);

        menuAcertoItemCupomFiscalXml.setText("Acerto Item Cupom Fiscal XML");
        menuAcertoItemCupomFiscalXml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAcertoItemCupomFiscalXmlActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuAcertoItemCupomFiscalXml);

        menuAcertoMovimentoDivergente.setText("Acerto Movimento Divergente");
        menuAcertoMovimentoDivergente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAcertoMovimentoDivergenteActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuAcertoMovimentoDivergente);

        menuAcertoReducaoZ.setText("Acerto Redução Z");
        menuAcertoReducaoZ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAcertoReducaoZActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuAcertoReducaoZ);

        menuConferenciaMovimento.setText("Conferência de Movimento");
        menuConferenciaMovimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuConferenciaMovimentoActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuConferenciaMovimento);

        menuVerificacaoValoresCuponsFiscais.setText("Verificação Valores Cupons Fiscais");
        menuVerificacaoValoresCuponsFiscais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuVerificacaoValoresCuponsFiscaisActionPerformed(evt);
            }
        });

        menuFerramentas.add(menuVerificacaoValoresCuponsFiscais);

        menuBar.add(menuFerramentas);

        // The 'd' mnemonic keeps Ajuda's shortcut distinct from Arquivo's 'a'.
        menuAjuda.setMnemonic('d');
        menuAjuda.setText("Ajuda");
        Sobre.setText("Sobre");
        Sobre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SobreActionPerformed(evt);
            }
        });

        menuAjuda.add(Sobre);

        menuBar.add(menuAjuda);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The footer and the image panel both span the full width, with a 1290 px preferred width.
        // Vertically, the image panel (1043 px preferred, unbounded maximum) absorbs all extra
        // height, while the toolbar is held at exactly 25 px at the bottom.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, toolBarRodape, GroupLayout.DEFAULT_SIZE, 1290, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jPanelImagemFundo, GroupLayout.DEFAULT_SIZE, 1290, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelImagemFundo, GroupLayout.DEFAULT_SIZE, 1043, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(toolBarRodape, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );
        // Sizes the frame once from these preferred sizes. packAndShow packs again before
        // maximizing.
        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void MenuSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuSairActionPerformed
        // Sair builds a WINDOW_CLOSING event for this frame and calls the handler directly instead
        // of dispatching the event. The same shutdown runs without going through the event queue.
        formWindowClosing(new java.awt.event.WindowEvent(this, WindowEvent.WINDOW_CLOSING) {
        });
    }//GEN-LAST:event_MenuSairActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Covers a constructor that failed before assigning the controller, or a null passed to
        // setControlePrincipal. In that case the application exits without closing a database
        // session.
        if (controlePrincipal != null) {
            controlePrincipal.fecharSessaoBancoDeDados();
        }
        // Terminates the whole JVM with status 0, so any screens opened from the menus close with
        // it.
        System.exit(0);
    }//GEN-LAST:event_formWindowClosing

    private void menuAcertoCupomFiscalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAcertoCupomFiscalActionPerformed

        // Opens the tool screen by class alone. Factory.criarTelaGenerica receives no reference to
        // this frame.
        Factory.criarTelaGenerica(AcertoCupomFiscal.class);
    }//GEN-LAST:event_menuAcertoCupomFiscalActionPerformed

    private void menuConferenciaMovimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuConferenciaMovimentoActionPerformed

        // This entry and Acerto Movimento Divergente pass the same ConferenciaAcertoMovimento
        // class and differ only in the first string argument. That string is what tells the two
        // screens apart.
        Factory.criarTelaGenerica("ConferenciaMovimento", ConferenciaAcertoMovimento.class);
    }//GEN-LAST:event_menuConferenciaMovimentoActionPerformed

    private void menuAcertoMovimentoDivergenteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAcertoMovimentoDivergenteActionPerformed

        // Same class as Conferência de Movimento; only the "AcertoMovimentoDivergente" key
        // differs.
        Factory.criarTelaGenerica("AcertoMovimentoDivergente", ConferenciaAcertoMovimento.class);
    }//GEN-LAST:event_menuAcertoMovimentoDivergenteActionPerformed

    private void menuAcertoReducaoZActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAcertoReducaoZActionPerformed

        Factory.criarTelaGenerica(AcertoReducoesZ.class);
    }//GEN-LAST:event_menuAcertoReducaoZActionPerformed

    private void menuVerificacaoValoresCuponsFiscaisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVerificacaoValoresCuponsFiscaisActionPerformed

        Factory.criarTelaGenerica(VerificacaoValoresCuponsFiscais.class);
    }//GEN-LAST:event_menuVerificacaoValoresCuponsFiscaisActionPerformed

    private void SobreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SobreActionPerformed
        // The Sobre screen is opened through the same Factory call as the tools.
        Factory.criarTelaGenerica(Sobre.class);
    }//GEN-LAST:event_SobreActionPerformed

    private void menuAcertoItemCupomFiscalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAcertoItemCupomFiscalActionPerformed
        Factory.criarTelaGenerica(AcertoItemCupomFiscal.class);
    }//GEN-LAST:event_menuAcertoItemCupomFiscalActionPerformed

    private void menuAcertoItemCupomFiscalXmlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAcertoItemCupomFiscalXmlActionPerformed
        Factory.criarTelaGenerica(AcertoItemCupomFiscalXml.class);
    }//GEN-LAST:event_menuAcertoItemCupomFiscalXmlActionPerformed
    // <editor-fold defaultstate="collapsed" desc="Variables">//GEN-BEGIN:variables
    private javax.swing.JMenuItem MenuSair;
    private javax.swing.JMenuItem Sobre;
    /**
     * Footer date label, overwritten by configurandoBarraStatus.
     */
    private javax.swing.JLabel dataAtual;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabelImagemFundo;
    /**
     * Empty footer panel placed between the database panel and the date panel.
     */
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanelImagemFundo;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JMenuItem menuAcertoCupomFiscal;
    private javax.swing.JMenuItem menuAcertoItemCupomFiscal;
    private javax.swing.JMenuItem menuAcertoItemCupomFiscalXml;
    private javax.swing.JMenuItem menuAcertoMovimentoDivergente;
    private javax.swing.JMenuItem menuAcertoReducaoZ;
    private javax.swing.JMenu menuAjuda;
    private javax.swing.JMenu menuArquivo;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem menuConferenciaMovimento;
    private javax.swing.JMenu menuFerramentas;
    private javax.swing.JMenuItem menuVerificacaoValoresCuponsFiscais;
    /**
     * Footer label filled from ControlePrincipal.getNomeBancoDeDados by configurandoBarraStatus.
     */
    private javax.swing.JLabel nomeBancoDeDados;
    /**
     * Footer label filled from ControlePrincipal.getNomeServidor by configurandoBarraStatus.
     */
    private javax.swing.JLabel nomeServidor;
    private javax.swing.JPanel panelBancoDados;
    private javax.swing.JPanel panelDataHora;
    private javax.swing.JPanel panelServidor;
    /**
     * Footer status bar holding the server, database, empty and date panels, in that order.
     */
    private javax.swing.JToolBar toolBarRodape;
    // End of variables declaration//GEN-END:variables
}
