/*
 * Runs a fixed sequence of nine movement checks for one or more fiscal printer serials and a
 * movement date. Each check shows its progress and outcome in a small dialog as a text label plus
 * an ok or cancel icon. inciarVerificacao drives the run: for every serial it calls the check
 * methods in order. Each check queries ControleConferenciaMovimento, hands the result list to
 * ControleRelatorioConferenciaMovimento under that serial, and sets the shared habilitarBotao flag
 * when the list has entries. The flag decides whether the report button is enabled, and pressing
 * that button asks the report controller to display what the checks stored, run behind a wait
 * process.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.utilitario.controle.ControleConferenciaMovimento;
import br.com.pi.utilitario.controle.ControleRelatorioConferenciaMovimento;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;
import br.com.pi.utilitario.visao.util.DesktopUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public final class StatusConferenciaMovimento extends JDialog {

    /**
     * One report controller per dialog. inciarVerificacao sets its movement date, each check
     * stores its list there keyed by serial, and the report button later displays from this same
     * object.
     */
    private final ControleRelatorioConferenciaMovimento controleRelatorio = new ControleRelatorioConferenciaMovimento();
    /**
     * Runs the nine queries. Each check method calls one of its methods with the serial and date,
     * and a DaoException from any of them stops the remaining checks for that serial.
     */
    private final ControleConferenciaMovimento controleConferenciaMovimento = new ControleConferenciaMovimento();
    /**
     * Set to true by any check with a non-empty result. It is reset to false once per run, so it
     * covers every serial checked, as the report does.
     */
    private boolean habilitarBotao;    
    /**
     * Enabled by default like any JButton. inciarVerificacao disables it at the start of each
     * serial and re-enables it only when habilitarBotao is true after all nine checks.
     */
    private JButton botaoExibirRelatorio;
    private JButton botaoSair;
    /**
     * Empty spacer placed in the toolbar between the report and exit buttons, so botaoSair sits
     * apart from botaoExibirRelatorio.
     */
    private JPanel jPanel3;
    /**
     * Each check owns one text label and one icon label. The text label shows a "Verificando"
     * message while the query runs and the check's name once it has finished.
     */
    private JLabel lbCupomCooForaIntervalo;
    private JLabel lbCupomEmFaltaInicioFimMovimento;
    private JLabel lbCupomItemSessaoDiferente;
    private JLabel lbCupomTotalCupomSomaItens;
    private JLabel lbCuponsDuplicados;
    private JLabel lbCuponsEmFalta;
    /**
     * Icon labels get ok.png when their check's list is null or empty and cancel.png when it has
     * entries, always through setIcone.
     */
    private JLabel lbIconeCupomCooForaIntervalo;
    private JLabel lbIconeCupomEmFaltaInicioFimMovimento;
    private JLabel lbIconeCupomItemSessaoDiferente;
    private JLabel lbIconeCuponsDuplicados;
    private JLabel lbIconeCuponsEmFalta;
    private JLabel lbIconeItemDuplicadoCupom;
    private JLabel lbIconeMovimentoEmbolado;
    private JLabel lbIconeMovimentoSemReducaoz;
    private JLabel lbIconeTotalCupomSomaItens;
    private JLabel lbItemDuplicadoCupom;
    private JLabel lbMovimentoEmbolado;
    private JLabel lbMovimentoSemReducaoz;
    private JToolBar tooBarBotoes;

    /**
     * Components must exist before configurarComponentes runs, because it dereferences the labels
     * and buttons that initComponents creates and would throw NullPointerException otherwise.
     * setLocationRelativeTo(null) centres the dialog on the screen after pack has given it a size.
     */
    public StatusConferenciaMovimento(Window janela) {
        super(janela);
        initComponents();
        configurarComponentes();
        setLocationRelativeTo(null);
    }

    /**
     * Returns the same button whose enabled state inciarVerificacao controls, so a caller can read
     * whether the last run had findings or attach its own listener.
     */
    public JButton getBtnExibirRelatorio() {
        return botaoExibirRelatorio;
    }
    
    /**
     * Replaces the design-time placeholders before any run. It sets the tooltips and blanks the
     * icons and "Processo" texts of the rows for checks one to eight, so those rows show no ok or
     * cancel state until a check fills them.
     */
    private void configurarComponentes() {
        // The tooltips are set here because initComponents gives the report button an empty
        // tooltip and the exit button none.
        botaoSair.setToolTipText("Sair");
        botaoExibirRelatorio.setToolTipText("Exibir Relatório");
        
        lbIconeCuponsDuplicados.setIcon(null);
        lbIconeCuponsEmFalta.setIcon(null);
        lbIconeItemDuplicadoCupom.setIcon(null);
        lbIconeMovimentoSemReducaoz.setIcon(null);
        lbIconeMovimentoEmbolado.setIcon(null);
        lbIconeCupomCooForaIntervalo.setIcon(null);
        lbIconeCupomEmFaltaInicioFimMovimento.setIcon(null);
        lbIconeCupomItemSessaoDiferente.setIcon(null);
        
        lbCuponsDuplicados.setText("");
        lbCuponsEmFalta.setText("");
        lbItemDuplicadoCupom.setText("");
        lbMovimentoSemReducaoz.setText("");
        lbMovimentoEmbolado.setText("");
        lbCupomCooForaIntervalo.setText("");
        lbCupomEmFaltaInicioFimMovimento.setText("");
        lbCupomItemSessaoDiferente.setText("");
        // Requests a redraw so the blanked labels replace the placeholders that initComponents
        // drew.
        repaint();
    }

    /**
     * Checks each serial in argument order against the same date. Example: with serials A and B,
     * where A has a missing coupon and B has no findings, A's checks set habilitarBotao, and B's
     * checks never reset it. The button ends enabled while the icons show B's all-ok outcome. With
     * no serials the loop body never runs, so the button keeps its previous state, which is
     * enabled on a new dialog.
     */
    public void inciarVerificacao(java.util.Date dataMovimento, String... ecfs) {
        // The date is given to the report controller once per call, before any check stores
        // results under a serial.
        controleRelatorio.setDataMovimento(dataMovimento);
        habilitarBotao = false;
        for(String serieEcf : ecfs) {
            try {
                // Because the button is disabled at the top of each iteration, a DaoException
                // leaves it disabled until a later serial completes all nine checks.
                botaoExibirRelatorio.setEnabled(false);
                // The nine checks always run in this order. If one throws, the checks after it are
                // skipped for this serial, and their rows keep the previous serial's outcome or
                // stay blank.
                tratarVerificacaoCupomEmFalta(serieEcf, dataMovimento);
                tratarVerificacaoCupomDuplicado(serieEcf, dataMovimento);
                tratarVerificacaoMovimentoSemReducaoZ(serieEcf, dataMovimento);
                tratarVerificacaoItensCupom(serieEcf, dataMovimento);
                tratarVerificacaoMovimentoEmbolado(serieEcf, dataMovimento);
                tratarVerificacaoCooForaIntervalo(serieEcf, dataMovimento);
                tratarVerificacaoCupomEmFaltaInicioFimMovimento(serieEcf, dataMovimento);
                tratarVerificacaoCupomItemEmSessaoDiferente(serieEcf, dataMovimento);
                tratarVerificacaoTotalCupomComSomaDosSeusItens(serieEcf, dataMovimento);                
                // With several serials, the button is enabled when any serial checked so far had
                // findings. The icons and texts show the last serial checked.
                botaoExibirRelatorio.setEnabled(habilitarBotao);
            } catch(DaoException ex) {
                // After the error is logged and shown, the loop goes on with the next serial
                // instead of ending the run.
                Log.erro(this, "Erro na conferência do movimento.", ex);
                DesktopUtil.msgErro(this, ex, "Erro na conferência do movimento.");
            }
        }
    }

    /**
     * Shows the pattern that all nine check methods follow. It displays a "Verificando" text and
     * runs the query. It sets habilitarBotao on a non-empty result and passes the result to the
     * report controller even when it is null or empty. Then it sets the icon and replaces the text
     * with the check's name. Here the query returns a list of Integer arrays, and this dialog only
     * tests whether it is empty.
     */
    private void tratarVerificacaoCupomEmFalta(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbCuponsEmFalta.setText("Verificando cupom em falta");
        this.repaint();
        List<Integer[]> retorno = controleConferenciaMovimento.cuponsEmFalta(serieEcf, dataMovimento);
        if(retorno!= null && !retorno.isEmpty()){
            habilitarBotao = true;
        }
        // The list is stored under this serial whatever its content, so a null or empty result is
        // passed to the report controller too.
        controleRelatorio.setCcfsFaltando(serieEcf, retorno);
        // Null and empty both count as no finding and give the ok icon. Any entry gives the cancel
        // icon.
        setIcone(lbIconeCuponsEmFalta, (retorno != null && !retorno.isEmpty()));
        lbCuponsEmFalta.setText("Cupom em falta");
        this.repaint();
    }

    /**
     * Same pattern for duplicated coupons: isCupomDuplicado returns CupomFiscal entries, and a
     * single entry is enough to flag this serial and enable the report.
     */
    private void tratarVerificacaoCupomDuplicado(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbCuponsDuplicados.setText("Verificando cupom duplicado");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.isCupomDuplicado(serieEcf, dataMovimento);
        if(retorno!= null && !retorno.isEmpty()){
            habilitarBotao = true;
        }
        controleRelatorio.setListaCuponsDuplicados(serieEcf, retorno);
        setIcone(lbIconeCuponsDuplicados, (retorno != null && !retorno.isEmpty()));
        lbCuponsDuplicados.setText("Cupom duplicado");
        this.repaint();
    }

    /**
     * Same pattern for a movement without a Z reduction. The CupomFiscal list goes to
     * setListaCuponsSemReducaoZ and decides this row's icon.
     */
    private void tratarVerificacaoMovimentoSemReducaoZ(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbMovimentoSemReducaoz.setText("Verificando redução Z em falta");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.existeMovimentoSemReducaoz(serieEcf, dataMovimento);
        if (retorno != null && !retorno.isEmpty()) {
            habilitarBotao = true;
        }
        controleRelatorio.setListaCuponsSemReducaoZ(serieEcf, retorno);
        setIcone(lbIconeMovimentoSemReducaoz, retorno != null && !retorno.isEmpty());
        lbMovimentoSemReducaoz.setText("Redução Z em falta");
        this.repaint();
    }

    /**
     * Same pattern. A single query covers items that are duplicated or missing in a coupon, which
     * is why the final label names both cases.
     */
    private void tratarVerificacaoItensCupom(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbItemDuplicadoCupom.setText("Verificando itens do cupom");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.existeItemDuplicadoOuFaltandoNoCupom(serieEcf, dataMovimento);
        if (retorno != null && !retorno.isEmpty()) {
            habilitarBotao = true;
        }
        controleRelatorio.setListaCuponsComItensDuplicados(serieEcf, retorno);
        setIcone(lbIconeItemDuplicadoCupom, retorno != null && !retorno.isEmpty());
        lbItemDuplicadoCupom.setText("Item duplicado e/ou faltando no cupom");
        this.repaint();
    }

     /**
      * Same pattern for movement recorded under a divergent date. The list from
      * getMovimentoEmbolado is stored for the report under this serial.
      */
     private void tratarVerificacaoMovimentoEmbolado(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbMovimentoEmbolado.setText("Verificando movimento em data divergente");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.getMovimentoEmbolado(serieEcf, dataMovimento);
        if (retorno != null && !retorno.isEmpty()) {
            habilitarBotao = true;
        }
        controleRelatorio.setListaCuponsMovimentoEmbolado(serieEcf, retorno);
        setIcone(lbIconeMovimentoEmbolado, retorno != null && !retorno.isEmpty());
        lbMovimentoEmbolado.setText("Movimento em data divergente");
        this.repaint();
    }

    /**
     * Same pattern for coupons whose COO falls outside the interval. The result goes to
     * setListaCuponsCooForaIntervalo.
     */
    private void tratarVerificacaoCooForaIntervalo(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbCupomCooForaIntervalo.setText("Verificando COO fora do intervalo");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.existeCupomComCooForaIntervalo(serieEcf, dataMovimento);
        if (retorno != null && !retorno.isEmpty()) {
            habilitarBotao = true;
        }
        controleRelatorio.setListaCuponsCooForaIntervalo(serieEcf, retorno);
        setIcone(lbIconeCupomCooForaIntervalo, retorno != null && !retorno.isEmpty());
        lbCupomCooForaIntervalo.setText("Cupom com COO fora do intervalo");
        this.repaint();
    }
    
    /**
     * Unlike cuponsEmFalta, this query returns plain Integer values rather than Integer arrays.
     * They are stored through setCcfsFaltandoInicioFimMovimento, and only their emptiness affects
     * the icon and the flag.
     */
    private void tratarVerificacaoCupomEmFaltaInicioFimMovimento(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbCupomEmFaltaInicioFimMovimento.setText("Verificando cupons em falta no incio/fim movimento");
        this.repaint();
        List<Integer> retorno = controleConferenciaMovimento.cuponsEmFaltaInicioFimMovimento(serieEcf, dataMovimento);
        if(retorno!= null && !retorno.isEmpty()){
            habilitarBotao = true;
        }
        controleRelatorio.setCcfsFaltandoInicioFimMovimento(serieEcf, retorno);
        setIcone(lbIconeCupomEmFaltaInicioFimMovimento, (retorno != null && !retorno.isEmpty()));
        lbCupomEmFaltaInicioFimMovimento.setText("Cupom em falta inicio/fim movimento");
        this.repaint();
    }
    
     /**
      * Same pattern for coupons with an item in a different session. The list is stored through
      * setCupomItemSessaoDiferente.
      */
     private void tratarVerificacaoCupomItemEmSessaoDiferente(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbCupomItemSessaoDiferente.setText("Verificando cupom com item em sessao diferente.");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.existeCupomItemSessaoDiferente(serieEcf, dataMovimento);
        if (retorno != null && !retorno.isEmpty()) {
            habilitarBotao = true;
        }
        controleRelatorio.setCupomItemSessaoDiferente(serieEcf, retorno);
        setIcone(lbIconeCupomItemSessaoDiferente, retorno != null && !retorno.isEmpty());
        lbCupomItemSessaoDiferente.setText("Cupom com item em sessao diferente.");
        this.repaint();
    }
     
     /**
      * Last check in the sequence: it compares a coupon's total with the sum of its items. Its row
      * is the only one whose icon label has a preferred width of 30 instead of 18 in the
      * horizontal layout.
      */
     private void tratarVerificacaoTotalCupomComSomaDosSeusItens(String serieEcf, java.util.Date dataMovimento) throws DaoException{
        lbCupomTotalCupomSomaItens.setText("Verificando total do cupom com a soma dos itens.");
        this.repaint();
        List<CupomFiscal> retorno = controleConferenciaMovimento.VerificarTotalCupomComSomaDosSeusItens(serieEcf, dataMovimento);
        if (retorno != null && !retorno.isEmpty()) {
            habilitarBotao = true;
        }
        controleRelatorio.setlistaCupomTotalDiferenteSoma(serieEcf, retorno);
        setIcone(lbIconeTotalCupomSomaItens, retorno != null && !retorno.isEmpty());
        lbCupomTotalCupomSomaItens.setText("Cupom com total divergente da soma dos itens.");
        this.repaint();
    }
    
    /**
     * A true argument means the check found entries and shows cancel.png, and false shows ok.png.
     * Each call loads a new ImageIcon from the classpath resource.
     */
    private void setIcone(JLabel label, boolean stVerificacao) {
        if (stVerificacao) {
            label.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/cancel.png")));
        } else {
            label.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));
        }
    }

    /**
     * Creates and lays out all components with GroupLayout. The dialog is a column of nine rows,
     * each a text label with a preferred width of 305 followed by an icon label, with the button
     * toolbar across the bottom. The "Processo 1" to "Processo 9" texts and the mixed ok and
     * cancel icons are placeholders that configurarComponentes and the checks overwrite.
     */
    private void initComponents() {

        lbCuponsEmFalta = new JLabel();
        lbIconeCuponsEmFalta = new JLabel();
        lbCuponsDuplicados = new JLabel();
        lbIconeCuponsDuplicados = new JLabel();
        lbMovimentoSemReducaoz = new JLabel();
        lbIconeMovimentoSemReducaoz = new JLabel();
        lbItemDuplicadoCupom = new JLabel();
        lbIconeItemDuplicadoCupom = new JLabel();
        lbMovimentoEmbolado = new JLabel();
        lbIconeMovimentoEmbolado = new JLabel();
        lbCupomCooForaIntervalo = new JLabel();
        lbIconeCupomCooForaIntervalo = new JLabel();
        tooBarBotoes = new JToolBar();
        botaoExibirRelatorio = new JButton();
        jPanel3 = new JPanel();
        botaoSair = new JButton();
        lbCupomEmFaltaInicioFimMovimento = new JLabel();
        lbIconeCupomEmFaltaInicioFimMovimento = new JLabel();
        lbCupomItemSessaoDiferente = new JLabel();
        lbIconeCupomItemSessaoDiferente = new JLabel();
        lbCupomTotalCupomSomaItens = new JLabel();
        lbIconeTotalCupomSomaItens = new JLabel();

        // Closing through the window frame disposes the dialog, the same as the Sair button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Status");
        // Keeps the dialog at the size computed by pack at the end of this method.
        setResizable(false);

        lbCuponsEmFalta.setText("Processo 1");

        lbIconeCuponsEmFalta.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/cancel.png")));

        lbCuponsDuplicados.setText("Processo 2");

        lbIconeCuponsDuplicados.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));

        lbMovimentoSemReducaoz.setText("Processo 3");

        lbIconeMovimentoSemReducaoz.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));

        lbItemDuplicadoCupom.setText("Processo 4");

        lbIconeItemDuplicadoCupom.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/cancel.png")));

        lbMovimentoEmbolado.setText("Processo 5");

        lbIconeMovimentoEmbolado.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/cancel.png")));

        lbCupomCooForaIntervalo.setText("Processo 6");

        lbIconeCupomCooForaIntervalo.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));

        // The toolbar cannot be dragged off, so the report and exit buttons stay docked at the
        // bottom of the dialog.
        tooBarBotoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        tooBarBotoes.setFloatable(false);
        tooBarBotoes.setRollover(true);
        tooBarBotoes.setName("tooBarBotoes");

        botaoExibirRelatorio.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoImprimir_Gde.gif")));
        botaoExibirRelatorio.setToolTipText("");
        botaoExibirRelatorio.setFocusable(false);
        botaoExibirRelatorio.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoExibirRelatorio.setName("botaoExibirRelatorio");
        botaoExibirRelatorio.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The listener only delegates to botaoExibirRelatorioActionPerformed, which applies its
        // own isEnabled guard.
        botaoExibirRelatorio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoExibirRelatorioActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoExibirRelatorio);

        // This fixed preferred size of 189 by 37 takes precedence over the 261-wide gap that
        // jPanel3Layout declares when the toolbar lays out its children.
        jPanel3.setPreferredSize(new Dimension(189, 37));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 261, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 37, Short.MAX_VALUE)
        );

        tooBarBotoes.add(jPanel3);

        botaoSair.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoSair_Gde.gif")));
        botaoSair.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoSair.setName("botaoSair");
        botaoSair.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Exit goes through botaoSairActionPerformed, which disposes the dialog.
        botaoSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoSairActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoSair);

        lbCupomEmFaltaInicioFimMovimento.setText("Processo 7");

        lbIconeCupomEmFaltaInicioFimMovimento.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));

        lbCupomItemSessaoDiferente.setText("Processo 8");

        lbIconeCupomItemSessaoDiferente.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));

        lbCupomTotalCupomSomaItens.setText("Processo 9");

        lbIconeTotalCupomSomaItens.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/ok.png")));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The toolbar spans the full width, with a minimum of 353. The row groups are indented by
        // container gaps on both sides.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tooBarBotoes, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbCuponsEmFalta, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbCuponsDuplicados, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbMovimentoSemReducaoz, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbItemDuplicadoCupom, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbMovimentoEmbolado, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbCupomCooForaIntervalo, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(lbIconeItemDuplicadoCupom, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                            .addComponent(lbIconeMovimentoSemReducaoz, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                            .addComponent(lbIconeCuponsDuplicados, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                            .addComponent(lbIconeCuponsEmFalta, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbIconeMovimentoEmbolado, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                            .addComponent(lbIconeCupomCooForaIntervalo, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbCupomEmFaltaInicioFimMovimento, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbIconeCupomEmFaltaInicioFimMovimento, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbCupomItemSessaoDiferente, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbIconeCupomItemSessaoDiferente, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbCupomTotalCupomSomaItens, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbIconeTotalCupomSomaItens, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Forces the first six text labels to share one width, so their icon column lines up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lbCupomCooForaIntervalo, lbCuponsDuplicados, lbCuponsEmFalta, lbItemDuplicadoCupom, lbMovimentoEmbolado, lbMovimentoSemReducaoz});

        // The rows are stacked top to bottom in check order, with related gaps between them. A
        // flexible gap before the ninth row and a fixed 12-pixel gap keep the toolbar at a
        // constant 41 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lbIconeCuponsEmFalta, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCuponsEmFalta, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbIconeCuponsDuplicados, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCuponsDuplicados))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbIconeMovimentoSemReducaoz, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMovimentoSemReducaoz, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbIconeItemDuplicadoCupom, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
                    .addComponent(lbItemDuplicadoCupom, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbMovimentoEmbolado, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
                    .addComponent(lbIconeMovimentoEmbolado, GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbIconeCupomCooForaIntervalo, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                    .addComponent(lbCupomCooForaIntervalo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbIconeCupomEmFaltaInicioFimMovimento, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                    .addComponent(lbCupomEmFaltaInicioFimMovimento))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lbCupomItemSessaoDiferente, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbIconeCupomItemSessaoDiferente, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lbCupomTotalCupomSomaItens, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbIconeTotalCupomSomaItens, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(12, 12, 12)
                .addComponent(tooBarBotoes, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
        );

        // Gives the labels and icons of the first five rows a common height, so every row in that
        // block is as tall as the tallest of them.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {lbCuponsDuplicados, lbCuponsEmFalta, lbIconeCuponsDuplicados, lbIconeCuponsEmFalta, lbIconeItemDuplicadoCupom, lbIconeMovimentoEmbolado, lbIconeMovimentoSemReducaoz, lbItemDuplicadoCupom, lbMovimentoEmbolado, lbMovimentoSemReducaoz});

        // Rows six and seven each get their own height link, pairing only their text and icon
        // labels.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {lbCupomCooForaIntervalo, lbIconeCupomCooForaIntervalo});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {lbCupomEmFaltaInicioFimMovimento, lbIconeCupomEmFaltaInicioFimMovimento});

        // Sizes the dialog to the layout's preferred sizes. The constructor can centre it only
        // after this.
        pack();
    }

    /**
     * Only acts while the button is enabled. The report display is wrapped in a
     * ComandoExecutarComAguarde and handed to ExecutaProcessoComAguarde, with this dialog as
     * owner. Any Exception from exibirRelatorio is caught inside executar, so it is logged and
     * shown here instead of reaching the wait process.
     */
    private void botaoExibirRelatorioActionPerformed(ActionEvent evt) {
        if (botaoExibirRelatorio.isEnabled()) {
            ComandoExecutarComAguarde comando =  new ComandoExecutarComAguarde(){
                @Override
                public void executar() {
                     try {
                           controleRelatorio.exibirRelatorio();
                     } catch (Exception ex) {
                           // Inside the anonymous command, this refers to the command object, so
                           // that is what Log.erro receives. The error message is parented to the
                           // dialog explicitly through StatusConferenciaMovimento.this.
                           Log.erro(this, ex, "Erro ao exibir Relatório!");
                           DesktopUtil.msgErro(StatusConferenciaMovimento.this, ex, "Erro ao exibir Relatório!");
                     }
                }
            };
            new ExecutaProcessoComAguarde(this, comando);                        
        }
    }

    /**
     * Disposes the dialog, releasing its window resources. The controllers held in its fields are
     * not touched.
     */
    private void botaoSairActionPerformed(ActionEvent evt) {
        dispose();
    }

}
