/*
 * A Swing dialog that filters fiscal coupon values by movement date and/or ECF, lets the user pick
 * which divergence checks apply, and runs the query through the controller, showing the rows in a
 * generic eight-column table. The constructor builds the widgets, applies defaults and fills the
 * ECF combo, then swaps in an empty result model. Checkbox handlers keep "validate item values
 * against coupon value" exclusive of the two divergence checks. Double-clicking a row stores that
 * row in a static field, which getCupomVerificado exposes, and then opens the AcertoCupomFiscal
 * screen through Factory.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleVerificacaoValoresCuponsFiscais;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;
import br.com.pi.utilitario.visao.dto.ValoresCuponsFiscaisDto;
import br.com.pi.utilitario.visao.util.ColumnModelGenerico;
import br.com.pi.utilitario.visao.util.DesktopUtil;
import br.com.pi.utilitario.visao.util.TableModelGenerico;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import net.sf.nachocalendar.components.DateField;

public class VerificacaoValoresCuponsFiscais extends JDialog {

    /**
     * One controller instance per dialog, used by every query this dialog runs.
     */
    private final ControleVerificacaoValoresCuponsFiscais controleVerificacaoValoresCuponsFiscais = new ControleVerificacaoValoresCuponsFiscais();
    /**
     * Static, so it is shared by all instances of this dialog and outlives them. It holds the row
     * last chosen by double-click and is null until then or after zerarCupomVerificado.
     */
    private static ValoresCuponsFiscaisDto conexaoAcertoCupom;
    private JButton botaoCancelar;
    private JButton botaoConfirmar;
    private JButton botaoSair;
    private JComboBox comboEcf;
    private DateField dataMovimento;
    private JCheckBox jCheckBoxDataMovimento;
    private JCheckBox jCheckBoxPrecoDivergente;
    private JCheckBox jCheckBoxQtdeDivergente;
    private JCheckBox jCheckBoxValorItemComValorCupom;
    private JLabel jLabelEcf;
    private JLabel jLabelMovimento;
    private JPanel jPanel1;
    private JPanel jPanelFiltrar;
    private JPanel jPanelMovimento;
    private JScrollPane jScrollPaneListagem;
    private JTable jTableListagem;
    private JToolBar tooBarBotoes;

    /**
     * Returns the row from the most recent double-click in any instance, even one already
     * disposed, or null if there is none.
     */
    public static ValoresCuponsFiscaisDto getCupomVerificado() {
        return conexaoAcertoCupom;
    }

    /**
     * Clears the shared row so a later caller of getCupomVerificado does not pick up a stale
     * choice. Closing the dialog does not do this by itself.
     */
    public static void zerarCupomVerificado() {
        conexaoAcertoCupom = null;
    }

    /**
     * The order matters. initComponents must run first because configurarComponentes dereferences
     * the fields it creates. The empty grid then replaces the designer's four-column placeholder
     * model with the real eight-column layout.
     */
    public VerificacaoValoresCuponsFiscais(java.awt.Frame parent, Boolean modal) {
        super(parent, modal);
        initComponents();
        configurarComponentes();
        atualizarGridListagem(new ArrayList());
    }

    private void configurarComponentes() {
        setTitle("Verificação Valores Cupons Fiscais");
        // The date checkbox starts unselected, so the date field starts disabled. The same rule is
        // kept by jCheckBoxDataMovimentoActionPerformed.
        dataMovimento.setEnabled(jCheckBoxDataMovimento.isSelected());
        comboEcf.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        // Defaults: both divergence checks on and the value-vs-coupon check off. limparCampos
        // restores the same state.
        jCheckBoxQtdeDivergente.setSelected(true);
        jCheckBoxPrecoDivergente.setSelected(true);
        jCheckBoxValorItemComValorCupom.setSelected(false);

        jScrollPaneListagem.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneListagem.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jTableListagem.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        botaoConfirmar.setToolTipText("Confirmar");
        botaoCancelar.setToolTipText("Cancelar");
        botaoSair.setToolTipText("Sair");
        // Runs last and replaces the designer's placeholder strings with real Ecf objects.
        popularComboEcf();
    }

    private void popularComboEcf() {
        try {
            ControleEcf controleEcf = new ControleEcf();
            List<Ecf> lista = controleEcf.getTodos();
            // A blank Ecf at index 0 acts as the "no ECF" choice, because consultar treats any
            // index <= 0 as no ECF filter. An exception from loading the list or inserting into it
            // is caught below.
            lista.add(0, new Ecf());
            DefaultComboBoxModel modeloCombo = new DefaultComboBoxModel(lista.toArray());
            comboEcf.setModel(modeloCombo);
        } catch (Exception ex) {
            // On failure the combo keeps whatever model it already had.
            Log.erro(this, "Erro ao preencher combo de ECF's.", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de ECF's.");
        }
    }

    private void atualizarGridListagem(List<ValoresCuponsFiscaisDto> dados) {
        try {
            // The 8 matches the column indexes 0 to 7 defined in organizarNomeColunaListagem. The
            // column model must be set after setModel, since JTable rebuilds its default columns
            // when the model changes.
            jTableListagem.setModel(new TableModelGenerico<>(dados, 8));
            organizarNomeColunaListagem();
        } catch (Exception ex) {
            Log.erro(this, ex);
        }
    }

    private void organizarNomeColunaListagem() {
        // Headers are sized from the table's own font metrics. Each call binds a model index to a
        // header text and a size figure, with numeric and alphanumeric columns added through
        // separate methods.
        ColumnModelGenerico colunas = new ColumnModelGenerico(jTableListagem.getFontMetrics(jTableListagem.getFont()), true,
                ColumnModelGenerico.AZUL_CLARO);
        colunas.adicionarColunaAlfaNumerica(0, 20, "ECF");
        colunas.adicionarColunaAlfaNumerica(1, 10, "Movimento");
        colunas.adicionarColunaNumerica(2, 10, "CCF");
        colunas.adicionarColunaNumerica(3, 10, "COO");
        colunas.adicionarColunaNumerica(4, 8, "Índice");
        colunas.adicionarColunaAlfaNumerica(5, 8, "Tributação");
        colunas.adicionarColunaNumerica(6, 12, "Quantidade");
        colunas.adicionarColunaNumerica(7, 12, "Preço");
        jTableListagem.setColumnModel(colunas);
    }

    /**
     * Restores the constructor's defaults. It also resets the date to today and disables it, and
     * empties the grid so no rows from the previous query remain.
     */
    private void limparCampos() {
        try {
            jCheckBoxDataMovimento.setSelected(false);
            dataMovimento.setValue(new Date());
            dataMovimento.setEnabled(false);
            // -1 means no selection at all, unlike the blank entry at index 0. Both pass
            // consultar's <= 0 test, so both mean "no ECF".
            comboEcf.setSelectedIndex(-1);
            jCheckBoxQtdeDivergente.setSelected(true);
            jCheckBoxPrecoDivergente.setSelected(true);
            jCheckBoxValorItemComValorCupom.setSelected(false);

            atualizarGridListagem(new ArrayList());

        } catch (Exception ex) {
            Log.erro(this, ex);
            DesktopUtil.msgErro(this, ex, "Ocorreu um erro ao limpar os campos.");
        }
    }

    /**
     * Validation runs in order. First, a date or an ECF is required. For example, with the date
     * box unchecked and the combo on the blank entry at index 0, the first message is shown and no
     * query runs. Second, at least one of the three options must be checked.
     */
    private void consultar() {
        try {
            if (!jCheckBoxDataMovimento.isSelected() && comboEcf.getSelectedIndex() <= 0) {
                DesktopUtil.apresentarMensagem(this, "A data ou a ECF devem ser informadas.");
            } else if (!jCheckBoxQtdeDivergente.isSelected() && !jCheckBoxPrecoDivergente.isSelected() && !jCheckBoxValorItemComValorCupom.isSelected()) {
                DesktopUtil.apresentarMensagem(this, "Marque ao menos uma opção.");
            } else {
                // null is the "no date filter" value sent to the controller.
                Date data = null;
                if (jCheckBoxDataMovimento.isSelected()) {
                    data = (Date) dataMovimento.getValue();
                }

                // An empty string is the "no ECF filter" value. Otherwise the selected ECF's
                // manufacturing number is sent.
                String serieEcf = "";
                if (comboEcf.getSelectedIndex() > 0) {
                    serieEcf = ((Ecf) comboEcf.getSelectedItem()).getNumeroFabricacao();
                }

                // Arguments are the date, the series and the quantity and price flags. The
                // value-vs-coupon box counts only toward the "at least one option" check above.
                List<ValoresCuponsFiscaisDto> resultado = controleVerificacaoValoresCuponsFiscais.getListaValoresCuponsFiscais(
                        data, serieEcf, jCheckBoxQtdeDivergente.isSelected(), jCheckBoxPrecoDivergente.isSelected());

                // On an empty result the grid is cleared after the message, so rows from an
                // earlier query do not look like results of this one.
                if (!resultado.isEmpty()) {
                    atualizarGridListagem(resultado);
                } else {
                    DesktopUtil.apresentarMensagem(this, "Não foi encontrado nenhum registro.");
                    atualizarGridListagem(new ArrayList());
                }
            }
        } catch (Exception ex) {
            // An exception leaves the grid as it was, then shows the message and logs it.
            DesktopUtil.msgErro(this, ex, "Ocorreu um erro ao realizar a consulta.");
            Log.erro(this, ex, "Ocorreu um erro ao realizar a consulta.");
        }

    }

    /**
     * Builds the widgets and their GroupLayouts. The combo items and table model set here are
     * placeholders that the constructor replaces.
     */
    private void initComponents() {

        tooBarBotoes = new JToolBar();
        botaoConfirmar = new JButton();
        botaoCancelar = new JButton();
        jPanel1 = new JPanel();
        botaoSair = new JButton();
        jPanelFiltrar = new JPanel();
        jLabelMovimento = new JLabel();
        jPanelMovimento = new JPanel();
        dataMovimento = new DateField();
        jCheckBoxDataMovimento = new JCheckBox();
        comboEcf = new JComboBox();
        jLabelEcf = new JLabel();
        jCheckBoxQtdeDivergente = new JCheckBox();
        jCheckBoxPrecoDivergente = new JCheckBox();
        jCheckBoxValorItemComValorCupom = new JCheckBox();
        jScrollPaneListagem = new JScrollPane();
        jTableListagem = new JTable();

        // Both the close box, through DISPOSE_ON_CLOSE and the listener, and the Sair button end
        // in formWindowClosing, which disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        tooBarBotoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        tooBarBotoes.setFloatable(false);
        tooBarBotoes.setRollover(true);
        tooBarBotoes.setName("tooBarBotoes"); // NOI18N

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
        botaoCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoCancelar.setName("botaoIncluir"); // NOI18N
        botaoCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoCancelarActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoCancelar);

        // Empty spacer in the toolbar. Its horizontal gap stretches from 642 up to
        // Short.MAX_VALUE, which pushes Sair to the far end away from Confirmar and Cancelar.
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 37));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 642, Short.MAX_VALUE)
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 37, Short.MAX_VALUE)
        );

        tooBarBotoes.add(jPanel1);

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

        jPanelFiltrar.setBorder(BorderFactory.createTitledBorder("Filtrar por:"));

        jLabelMovimento.setText("Movimento");

        jPanelMovimento.setBorder(BorderFactory.createEtchedBorder());
        jPanelMovimento.setPreferredSize(new java.awt.Dimension(130, 28));

        // The date field shows and parses day/month/four-digit-year.
        dataMovimento.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
        dataMovimento.setName("dataMovimento"); // NOI18N

        jCheckBoxDataMovimento.setName("jCheckBoxDataMovimento"); // NOI18N
        jCheckBoxDataMovimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDataMovimentoActionPerformed(evt);
            }
        });

        // The checkbox sits left of the date field, which grows to fill the rest of the bordered
        // panel.
        GroupLayout jPanelMovimentoLayout = new GroupLayout(jPanelMovimento);
        jPanelMovimento.setLayout(jPanelMovimentoLayout);

        jPanelMovimentoLayout.setHorizontalGroup(
            jPanelMovimentoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelMovimentoLayout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addComponent(jCheckBoxDataMovimento)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(dataMovimento, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
        );

        jPanelMovimentoLayout.setVerticalGroup(
            jPanelMovimentoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jCheckBoxDataMovimento)
            .addComponent(dataMovimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Placeholder items, replaced by popularComboEcf during construction.
        comboEcf.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabelEcf.setText("ECF");

        jCheckBoxQtdeDivergente.setText("Quantidade divergente (4 casas decimais)");
        jCheckBoxQtdeDivergente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxQtdeDivergenteActionPerformed(evt);
            }
        });

        jCheckBoxPrecoDivergente.setText("Preço do item divergente (4 casas decimais)");
        jCheckBoxPrecoDivergente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxPrecoDivergenteActionPerformed(evt);
            }
        });

        jCheckBoxValorItemComValorCupom.setText("Validar valor dos itens com valor do cupom");
        jCheckBoxValorItemComValorCupom.setMaximumSize(new java.awt.Dimension(281, 24));
        jCheckBoxValorItemComValorCupom.setMinimumSize(new java.awt.Dimension(281, 24));
        jCheckBoxValorItemComValorCupom.setName("validaValorItensComValorCupom"); // NOI18N
        jCheckBoxValorItemComValorCupom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxValorItemComValorCupomActionPerformed(evt);
            }
        });

        GroupLayout jPanelFiltrarLayout = new GroupLayout(jPanelFiltrar);
        jPanelFiltrar.setLayout(jPanelFiltrarLayout);

        // The date panel and ECF combo share the top row, and the three option checkboxes stack
        // beneath at full width.
        jPanelFiltrarLayout.setHorizontalGroup(
            jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFiltrarLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFiltrarLayout.createSequentialGroup()
            .addGroup(jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jLabelMovimento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelMovimento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(comboEcf, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabelEcf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(jCheckBoxQtdeDivergente, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jCheckBoxPrecoDivergente, GroupLayout.DEFAULT_SIZE, 711, Short.MAX_VALUE)
            .addComponent(jCheckBoxValorItemComValorCupom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );

        jPanelFiltrarLayout.setVerticalGroup(
            jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFiltrarLayout.createSequentialGroup()
            .addGroup(jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabelMovimento, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabelEcf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanelFiltrarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(comboEcf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanelMovimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(10, 10, 10)
            .addComponent(jCheckBoxQtdeDivergente)
            .addGap(5, 5, 5)
            .addComponent(jCheckBoxPrecoDivergente)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jCheckBoxValorItemComValorCupom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
        );

        // Placeholder model, replaced by atualizarGridListagem in the constructor.
        jTableListagem.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableListagem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableListagemMouseClicked(evt);
            }
        });
        jScrollPaneListagem.setViewportView(jTableListagem);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        // Vertically, the filter panel keeps its preferred height and the toolbar is fixed at 41.
        // The scroll pane, preferring 287, absorbs any extra height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tooBarBotoes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneListagem, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE)
            .addComponent(jPanelFiltrar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanelFiltrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPaneListagem, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(tooBarBotoes, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

    private void jCheckBoxDataMovimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxDataMovimentoActionPerformed
        // Keeps the date field usable only while the date filter is checked, matching consultar,
        // which reads the date only in that case.
        dataMovimento.setEnabled(jCheckBoxDataMovimento.isSelected());
    }//GEN-LAST:event_jCheckBoxDataMovimentoActionPerformed

    private void botaoConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoConfirmarActionPerformed
        // consultar is wrapped as a command and handed to ExecutaProcessoComAguarde together with
        // this dialog. Nothing else is kept of that object after construction.
        ComandoExecutarComAguarde comando = () -> consultar();
        new ExecutaProcessoComAguarde(this, comando);
    }//GEN-LAST:event_botaoConfirmarActionPerformed

    private void botaoCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_botaoCancelarActionPerformed

    private void botaoSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoSairActionPerformed
        // A synthetic WINDOW_CLOSING event lets Sair share the close-box path. formWindowClosing
        // ignores the event, and the empty braces only make an anonymous subclass.
        formWindowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) {
        });
    }//GEN-LAST:event_botaoSairActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Only disposes. The static row chosen earlier stays available after the dialog closes.
        dispose();
    }//GEN-LAST:event_formWindowClosing

    private void jCheckBoxValorItemComValorCupomActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxValorItemComValorCupomActionPerformed
        // Runs on every click, checking or unchecking. If all three are on, clicking this box
        // turns it off and clears the other two, leaving none checked, so consultar then asks for
        // at least one option. setSelected does not fire ActionEvents, so these calls do not
        // trigger the other handlers.
        jCheckBoxQtdeDivergente.setSelected(false);
        jCheckBoxPrecoDivergente.setSelected(false);
    }//GEN-LAST:event_jCheckBoxValorItemComValorCupomActionPerformed

    private void jCheckBoxPrecoDivergenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxPrecoDivergenteActionPerformed
        // Checking or unchecking the price option always clears the value-vs-coupon option,
        // keeping the two kinds of check apart.
        jCheckBoxValorItemComValorCupom.setSelected(false);
    }//GEN-LAST:event_jCheckBoxPrecoDivergenteActionPerformed

    private void jCheckBoxQtdeDivergenteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxQtdeDivergenteActionPerformed
        // Same exclusion rule as the price option.
        jCheckBoxValorItemComValorCupom.setSelected(false);
    }//GEN-LAST:event_jCheckBoxQtdeDivergenteActionPerformed

    private void jTableListagemMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTableListagemMouseClicked
        // Acts only on a double-click while a row is selected. The selected row index is then used
        // directly as the model index.
        if (evt.getClickCount() == 2 && jTableListagem.getSelectedRow() != -1) {
            // The cast holds because the constructor and every refresh install a
            // TableModelGenerico.
            TableModelGenerico<ValoresCuponsFiscaisDto> modelo = (TableModelGenerico) jTableListagem.getModel();
            if (modelo.getItem(jTableListagem.getSelectedRow()) != null) {
                // The row is stored before the screen is created, so anything reading
                // getCupomVerificado during creation already sees it.
                conexaoAcertoCupom = modelo.getItem(jTableListagem.getSelectedRow());
                if (conexaoAcertoCupom != null) {

                    // The screen is looked up by simple class name. If one is open it is closed
                    // first, so each double-click ends with a newly created AcertoCupomFiscal.
                    if (Factory.isTelaAberta((AcertoCupomFiscal.class).getSimpleName())) {
                        Factory.fecharTela((AcertoCupomFiscal.class).getSimpleName());
                    }
                    Factory.criarTelaGenerica(AcertoCupomFiscal.class);
                }
            }
        }
    }//GEN-LAST:event_jTableListagemMouseClicked

}
