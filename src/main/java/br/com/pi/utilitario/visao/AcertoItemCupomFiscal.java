/*
 * Swing dialog for finding and correcting cupom fiscal item rows for one ECF and date period. On
 * the Consulta tab the user picks an ECF, a period and one of three checkboxes. Pesquisar then
 * does one of three things: it lists gaps in the CCF sequence in the red text area, lists receipts
 * whose totals differ from their items in that same area, or loads items with null columns into
 * the Listagem grid. A double click on a grid row stores that item in the itemCupomFiscal field
 * and copies its values to the Edição tab. Confirmar writes the three editable amounts back into
 * that same item, sends it to ControleItemCupomFiscal, and then clears the fields, the selection
 * and the grid.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.util.Log;
import br.com.pi.util.Util;
import br.com.pi.utilitario.controle.ControleCupomFiscal;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleItemCupomFiscal;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.util.Constantes;
import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;
import br.com.pi.utilitario.visao.util.ColumnModelGenerico;
import br.com.pi.utilitario.visao.util.ConfiguradorBotoes;
import br.com.pi.utilitario.visao.util.DesktopUtil;
import br.com.pi.utilitario.visao.util.FormatadorCampo;
import br.com.pi.utilitario.visao.util.TableModelGenerico;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import net.sf.nachocalendar.components.DateField;

import org.hibernate.HibernateException;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public final class AcertoItemCupomFiscal extends JDialog {

	/**
	 * Controller that loads the items with null columns and saves the edited item in
	 * atualizarObjeto.
	 */
	private final ControleItemCupomFiscal controleItemCupomFiscal = new ControleItemCupomFiscal();
	/**
	 * Controller for the two receipt-level searches: the CCF sequence and the receipts whose
	 * totals differ from their items.
	 */
	private final ControleCupomFiscal controleCupomFiscal = new ControleCupomFiscal();
	private int modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
	/**
	 * The item chosen by a double click in this dialog. Null means nothing is selected.
	 * validarAlteracao checks for it, and a successful save or Cancelar resets it to null.
	 */
	private ItemCupomFiscal itemCupomFiscal;
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton botaoCancelar;
	private JButton botaoConfirmar;
	private JButton botaoPesquisar;
	private JButton botaoSair;
	private JCheckBox ccfforadoinervalo;
	private JCheckBox colunanula;
	/**
	 * After preencherComboEcf this holds Ecf objects, with a blank Ecf at index 0 that validar
	 * treats as no choice. The three query helpers cast the selected item to Ecf.
	 */
	private JComboBox comboEcf;
	private JPanel consulta;
	private DateField dataMovimentoFinal;
	private DateField dataMovimentoInicial;
	private JPanel edicao;
	/**
	 * Tab indices follow the addTab order in initComponents: 0 Edição, 1 Consulta, 2 Listagem.
	 * mostrarNaTela and preenchendoTabela switch tabs by these numbers, so reordering the tabs
	 * means updating them.
	 */
	private JTabbedPane guiaPrincipal;
	private JCheckBox itensDiferenteCupom;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel3;
	private JPanel jPanelPeriodo;
	private JScrollPane jScrollPane1;
	/**
	 * After construction its model must always be a TableModelGenerico, because preenchendoTabela
	 * and the double-click handler cast the model to that type.
	 */
	private JTable jTableItensCupons;
	private JPanel listagem;
	/**
	 * Red, read-only output area for the CCF-gap and divergent-total searches. Each of those
	 * searches clears it first.
	 */
	private JTextArea mensagem;
	private JScrollPane panelMensagem;
	private JToolBar tooBarBotoes;
	private JTextField txtDesconto;
	private JTextField txtIdCupomFiscal;
	private JTextField txtIdItemCupomFiscal;
	private JTextField txtQuantidade;
	private JTextField txtTotalBruto;
	private JTextField txtTotalDesconto;
	private JTextField txtTotalLiquido;

	// End of variables declaration//GEN-END:variables

	/** Creates new form AcertoItemCupomFiscal */
	public AcertoItemCupomFiscal(final java.awt.Frame parente,
			final Boolean modal) {
		super(parente, modal);
		// The components must exist before configurarComponentes replaces their documents and
		// models.
		initComponents();
		configurarComponentes();
		// Replaces the four-row DefaultTableModel from initComponents with an empty
		// TableModelGenerico. Without this, the casts in preenchendoTabela and
		// jTableItensCuponsMouseClicked would throw ClassCastException before the first search.
		atualizarGridItensCupomFiscal(new ArrayList<>());
	}

	/**
	 * Finishes the setup that initComponents leaves open: window icon, monetary documents for the
	 * amount fields, read-only flags, the ECF list and the default period.
	 */
	private void configurarComponentes() {
		final String caminho = "recursos/core/botoes/utilitario.png";
		// ImageIcon(String) reads a file path relative to the working directory, unlike the button
		// icons, which are loaded from the classpath with getResource.
		final Image image = new ImageIcon(caminho).getImage();
		this.setIconImage(image);
		// Each amount field gets a FormatadorCampo document. setDocument discards any earlier
		// text, which does no harm here because the fields are still empty.
		txtTotalBruto.setDocument(new FormatadorCampo(10, "MONETARIO"));
		txtDesconto.setDocument(new FormatadorCampo(10, "MONETARIO"));
		txtTotalDesconto.setDocument(new FormatadorCampo(10, "MONETARIO"));
		txtQuantidade.setDocument(new FormatadorCampo(10, "MONETARIO"));
		// Only Total Bruto, Desconto and Total Desconto stay editable, matching the three values
		// preencherVoEdicao writes back. Quantidade, Total Líquido and both IDs are display only.
		txtQuantidade.setEditable(Boolean.FALSE);
		txtTotalLiquido.setDocument(new FormatadorCampo(10, "MONETARIO"));
		txtTotalLiquido.setEditable(Boolean.FALSE);
		txtIdItemCupomFiscal.setEditable(Boolean.FALSE);
		txtIdCupomFiscal.setEditable(Boolean.FALSE);
		mensagem.setEditable(Boolean.FALSE);
		preencherComboEcf();
		formatarData();
	}

	private void formatarData() {
		// Both limits are computed by Util from this single Date, so the default period is the
		// start and end of the same day, even if the clock passes midnight in between.
		final Date data = new Date();
		dataMovimentoInicial.setValue(Util.zerarHoraMinutoSegundoData(data));
		dataMovimentoFinal.setValue(Util
				.adicionarHoraMinutoSegundoFimDiaData(data));
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {// GEN-BEGIN:initComponents
		guiaPrincipal = new JTabbedPane();
		edicao = new JPanel();
		jLabel3 = new JLabel();
		txtTotalBruto = new JTextField();
		jLabel5 = new JLabel();
		txtDesconto = new JTextField();
		jLabel6 = new JLabel();
		txtTotalDesconto = new JTextField();
		txtQuantidade = new JTextField();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		txtTotalLiquido = new JTextField();
		jLabel9 = new JLabel();
		txtIdItemCupomFiscal = new JTextField();
		jLabel10 = new JLabel();
		txtIdCupomFiscal = new JTextField();
		consulta = new JPanel();
		jLabel4 = new JLabel();
		comboEcf = new JComboBox();
		botaoPesquisar = new JButton();
		jPanelPeriodo = new JPanel();
		dataMovimentoInicial = new DateField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		dataMovimentoFinal = new DateField();
		ccfforadoinervalo = new JCheckBox();
		panelMensagem = new JScrollPane();
		mensagem = new JTextArea();
		itensDiferenteCupom = new JCheckBox();
		colunanula = new JCheckBox();
		listagem = new JPanel();
		jScrollPane1 = new JScrollPane();
		jTableItensCupons = new JTable();
		tooBarBotoes = new JToolBar();
		botaoConfirmar = new JButton();
		botaoCancelar = new JButton();
		jPanel3 = new JPanel();
		botaoSair = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Acerto Item Cupom Fiscal");
		setResizable(false);

		jLabel3.setText("Total Bruto");

		jLabel5.setText("Desconto");

		jLabel6.setText("Total Desconto");

		jLabel7.setText("Quantidade");

		jLabel8.setText("Total Líquido");

		jLabel9.setText("ID Item Cupom Fiscal");

		jLabel10.setText("ID Cupom Fiscal");

		GroupLayout edicaoLayout = new GroupLayout(edicao);
		edicao.setLayout(edicaoLayout);
		edicaoLayout
				.setHorizontalGroup(edicaoLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(edicaoLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(edicaoLayout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(jLabel8)
												.add(txtTotalLiquido,
														GroupLayout.PREFERRED_SIZE,
														117,
														GroupLayout.PREFERRED_SIZE)
												.add(edicaoLayout
														.createSequentialGroup()
														.add(edicaoLayout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(jLabel3)
																.add(txtTotalBruto,
																		GroupLayout.PREFERRED_SIZE,
																		117,
																		GroupLayout.PREFERRED_SIZE)
																.add(jLabel6)
																.add(txtTotalDesconto,
																		GroupLayout.PREFERRED_SIZE,
																		117,
																		GroupLayout.PREFERRED_SIZE)
																.add(jLabel9)
																.add(txtIdItemCupomFiscal,
																		GroupLayout.PREFERRED_SIZE,
																		117,
																		GroupLayout.PREFERRED_SIZE))
														.add(77, 77, 77)
														.add(edicaoLayout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(jLabel10)
																.add(txtIdCupomFiscal,
																		GroupLayout.PREFERRED_SIZE,
																		117,
																		GroupLayout.PREFERRED_SIZE)
																.add(jLabel7)
																.add(txtQuantidade,
																		GroupLayout.PREFERRED_SIZE,
																		117,
																		GroupLayout.PREFERRED_SIZE)
																.add(jLabel5)
																.add(txtDesconto,
																		GroupLayout.PREFERRED_SIZE,
																		117,
																		GroupLayout.PREFERRED_SIZE))))
										.addContainerGap(140, Short.MAX_VALUE)));
		edicaoLayout
				.setVerticalGroup(edicaoLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(edicaoLayout
								.createSequentialGroup()
								.add(22, 22, 22)
								.add(edicaoLayout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(edicaoLayout
												.createSequentialGroup()
												.add(jLabel9)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(txtIdItemCupomFiscal,
														GroupLayout.PREFERRED_SIZE,
														24,
														GroupLayout.PREFERRED_SIZE))
										.add(edicaoLayout
												.createSequentialGroup()
												.add(jLabel10)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(txtIdCupomFiscal,
														GroupLayout.PREFERRED_SIZE,
														24,
														GroupLayout.PREFERRED_SIZE)))
								.add(18, 18, 18)
								.add(edicaoLayout
										.createParallelGroup(
												GroupLayout.TRAILING)
										.add(edicaoLayout
												.createSequentialGroup()
												.add(jLabel5)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(txtDesconto,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.add(edicaoLayout
												.createSequentialGroup()
												.add(jLabel3)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(txtTotalBruto,
														GroupLayout.PREFERRED_SIZE,
														24,
														GroupLayout.PREFERRED_SIZE)))
								.add(18, 18, 18)
								.add(edicaoLayout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(edicaoLayout
												.createSequentialGroup()
												.add(jLabel6)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(txtTotalDesconto,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.add(edicaoLayout
												.createSequentialGroup()
												.add(jLabel7)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(txtQuantidade,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)))
								.add(18, 18, 18)
								.add(jLabel8)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(txtTotalLiquido,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(88, Short.MAX_VALUE)));

		// First tab, index 0, which mostrarNaTela selects after a double click.
		guiaPrincipal.addTab("Edição", edicao);

		jLabel4.setText("ECF");
		jLabel4.setPreferredSize(new java.awt.Dimension(600, 14));

		// These four strings are replaced by the Ecf list in preencherComboEcf.
		comboEcf.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboEcf.setMinimumSize(new java.awt.Dimension(60, 20));
		comboEcf.setPreferredSize(new java.awt.Dimension(600, 20));

		botaoPesquisar.setIcon(new ImageIcon(getClass().getResource(
				"/recursos/core/botoes/icoPesquisar.gif")));
		botaoPesquisar.setMnemonic('p');
		botaoPesquisar.setText("Pesquisar");
		botaoPesquisar
				.setHorizontalTextPosition(SwingConstants.RIGHT);
		botaoPesquisar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				botaoPesquisarActionPerformed(evt);
			}
		});

		jPanelPeriodo.setBorder(BorderFactory.createTitledBorder(null,
				"Período", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD,
						12), new java.awt.Color(0, 0, 128)));

		// The format includes the time, so the day limits set by formatarData are visible and can
		// be changed to the minute.
		dataMovimentoInicial.setDateFormat(new SimpleDateFormat(
				"dd/MM/yyyy HH:mm"));
		dataMovimentoInicial
				.setMinimumSize(new java.awt.Dimension(39, 19));

		jLabel1.setText("De");

		jLabel2.setText(" a ");
		jLabel2
				.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel2.setIconTextGap(0);
		jLabel2.setMaximumSize(new java.awt.Dimension(12, 16));
		jLabel2.setMinimumSize(new java.awt.Dimension(12, 16));
		jLabel2.setPreferredSize(new java.awt.Dimension(14, 16));

		dataMovimentoFinal.setDateFormat(new SimpleDateFormat(
				"dd/MM/yyyy HH:mm"));
		dataMovimentoFinal.setMinimumSize(new java.awt.Dimension(39, 19));

		GroupLayout jPanelPeriodoLayout = new GroupLayout(
				jPanelPeriodo);
		jPanelPeriodo.setLayout(jPanelPeriodoLayout);
		jPanelPeriodoLayout
				.setHorizontalGroup(jPanelPeriodoLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanelPeriodoLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(jLabel1,
										GroupLayout.PREFERRED_SIZE, 19,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(dataMovimentoInicial,
										GroupLayout.PREFERRED_SIZE, 124,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(jLabel2,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(dataMovimentoFinal,
										GroupLayout.PREFERRED_SIZE, 124,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(119, Short.MAX_VALUE)));
		jPanelPeriodoLayout
				.setVerticalGroup(jPanelPeriodoLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanelPeriodoLayout
								.createSequentialGroup()
								.add(jPanelPeriodoLayout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(GroupLayout.TRAILING,
												dataMovimentoInicial,
												GroupLayout.PREFERRED_SIZE,
												21,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel1,
												GroupLayout.PREFERRED_SIZE,
												21,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel2,
												GroupLayout.PREFERRED_SIZE,
												21,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												dataMovimentoFinal,
												GroupLayout.PREFERRED_SIZE,
												21,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		ccfforadoinervalo.setText("CCF fora do intervalo");
		// The three checkboxes act as one choice. When a box is checked, its listener unchecks the
		// other two. Unchecking a box leaves the others alone, so at most one can be checked
		// through the UI.
		ccfforadoinervalo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				ccfforadoinervaloActionPerformed(evt);
			}
		});

		mensagem.setColumns(20);
		mensagem.setForeground(new java.awt.Color(255, 0, 51));
		mensagem.setRows(5);
		mensagem.setBorder(null);
		panelMensagem.setViewportView(mensagem);

		itensDiferenteCupom.setText("Itens Com Valor Divergente do Cupom");
		itensDiferenteCupom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				itensDiferenteCupomActionPerformed(evt);
			}
		});

		colunanula.setText("Buscar Colunas Nulas");
		colunanula.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				colunanulaActionPerformed(evt);
			}
		});

		GroupLayout consultaLayout = new GroupLayout(consulta);
		consulta.setLayout(consultaLayout);
		consultaLayout.setHorizontalGroup(consultaLayout.createParallelGroup(
				GroupLayout.LEADING).add(
				consultaLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(consultaLayout
								.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING, jPanelPeriodo,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.add(jLabel4, GroupLayout.PREFERRED_SIZE,
										0, Short.MAX_VALUE)
								.add(comboEcf, 0, 0, Short.MAX_VALUE)
								.add(
										GroupLayout.TRAILING,
										consultaLayout
												.createSequentialGroup()
												.add(
														consultaLayout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(
																		itensDiferenteCupom)
																.add(
																		colunanula))
												.addPreferredGap(
														LayoutStyle.RELATED,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(botaoPesquisar))
								.add(panelMensagem).add(
										consultaLayout.createSequentialGroup()
												.add(ccfforadoinervalo)
												.add(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		consultaLayout
				.setVerticalGroup(consultaLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(consultaLayout
								.createSequentialGroup()
								.add(22, 22, 22)
								.add(jLabel4, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(comboEcf, GroupLayout.PREFERRED_SIZE,
										21, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(jPanelPeriodo,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(ccfforadoinervalo)
								.add(
										consultaLayout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(
														consultaLayout
																.createSequentialGroup()
																.add(18, 18, 18)
																.add(
																		botaoPesquisar))
												.add(
														consultaLayout
																.createSequentialGroup()
																.add(6, 6, 6)
																.add(
																		itensDiferenteCupom)
																.addPreferredGap(
																		LayoutStyle.RELATED)
																.add(
																		colunanula)))
								.add(18, 18, 18)
								.add(panelMensagem,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(14, Short.MAX_VALUE)));

		// Second tab, index 1, holding the search criteria and the text area.
		guiaPrincipal.addTab("Consulta", consulta);

		// This four-row model is replaced by a TableModelGenerico in the constructor.
		jTableItensCupons.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null } }, new String[] {
						"Title 1", "Title 2", "Title 3", "Title 4" }));
		jTableItensCupons
				.setMinimumSize(new java.awt.Dimension(60, 24));
		// Only double clicks select an item for editing; single clicks just change the table
		// selection.
		jTableItensCupons.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				jTableItensCuponsMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(jTableItensCupons);

		GroupLayout listagemLayout = new GroupLayout(listagem);
		listagem.setLayout(listagemLayout);
		listagemLayout
				.setHorizontalGroup(listagemLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(0, 458, Short.MAX_VALUE)
						.add(listagemLayout
								.createParallelGroup(GroupLayout.LEADING)
								.add(listagemLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 446,
												Short.MAX_VALUE).addContainerGap())));
		listagemLayout.setVerticalGroup(listagemLayout.createParallelGroup(
				GroupLayout.LEADING).add(0, 348, Short.MAX_VALUE).add(
				listagemLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(listagemLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 336,
										Short.MAX_VALUE).addContainerGap())));

		// Third tab, index 2, selected by preenchendoTabela when the null-column search finds
		// items.
		guiaPrincipal.addTab("Listagem", listagem);

		tooBarBotoes.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED));
		tooBarBotoes.setFloatable(Boolean.FALSE);
		tooBarBotoes.setRollover(true);
		tooBarBotoes.setMinimumSize(new java.awt.Dimension(100, 43));
		tooBarBotoes.setName("tooBarBotoes");

		botaoConfirmar.setIcon(new ImageIcon(getClass().getResource(
				"/recursos/core/botoes/icoConfirmar_Gde.gif")));
		botaoConfirmar.setToolTipText("Confirmar");
		botaoConfirmar.setFocusable(Boolean.FALSE);
		botaoConfirmar.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoConfirmar.setName("botaoConfirmar");
		botaoConfirmar.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoConfirmar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				botaoConfirmarActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoConfirmar);

		botaoCancelar.setIcon(new ImageIcon(getClass().getResource(
				"/recursos/core/botoes/icoCancelar_Grd.gif")));
		botaoCancelar.setToolTipText("Cancelar");
		botaoCancelar.setFocusable(Boolean.FALSE);
		botaoCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoCancelar.setName("botaoCancelar");
		botaoCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoCancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				botaoCancelarActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoCancelar);

		jPanel3.setPreferredSize(new java.awt.Dimension(189, 37));

		// Empty panel that only takes toolbar width, separating Confirmar and Cancelar from Sair.
		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 324, Short.MAX_VALUE)

		);
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 37, Short.MAX_VALUE)

		);

		tooBarBotoes.add(jPanel3);

		botaoSair.setIcon(new ImageIcon(getClass().getResource(
				"/recursos/core/botoes/icoSair_Gde.gif")));
		botaoSair.setToolTipText("Sair");
		botaoSair.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoSair.setName("botaoSair");
		botaoSair.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoSair.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				botaoSairActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoSair);

		// The tabs sit above the toolbar, with fixed heights of 374 and 41 pixels and a one-pixel
		// gap. Together with setResizable(false), this fixes the dialog height.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(guiaPrincipal).add(tooBarBotoes,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(guiaPrincipal,
										GroupLayout.PREFERRED_SIZE, 374,
										GroupLayout.PREFERRED_SIZE).add(1, 1, 1).add(
										tooBarBotoes, GroupLayout.PREFERRED_SIZE, 41,
										GroupLayout.PREFERRED_SIZE)));

		pack();
	}// GEN-END:initComponents

	/**
	 * Aponta as lacunas na sequência de CCF dos cupons do período.
	 *
	 * @throws ExcecaoDAO
	 */
	private void verificarCcfForadoIntervalo() throws ExcecaoDAO {
		// Set on the first gap found. It decides whether the "not found" dialog appears after the
		// loop.
		boolean encontrado = false;
		limparTextArea();
		// Returned sorted ascending by CCF, which the neighbour comparison below depends on.
		final List<CupomFiscal> cuponsFiscais = getCuponsForadoIntervalo();
		final StringBuilder msg = new StringBuilder();
		for (int i = 0; i < cuponsFiscais.size(); i++) {
			// The last coupon has no successor, so it is only checked as the second element of the
			// previous pair. An empty or one-element list forms no pair and ends in the "not
			// found" dialog.
			if (i + 1 < cuponsFiscais.size()) {
				// Neighbours must differ by exactly one. For CCFs 10, 11, 14, the pair 10 and 11
				// passes, while 11 and 14 fails and adds "Não encontrado CCF entre 11 até 14.".
				if (cuponsFiscais.get(i).getCcf() != cuponsFiscais.get(i + 1).getCcf() - 1) {
					msg.append("Não encontrado CCF entre ").append(cuponsFiscais.get(i).getCcf()).append(" ").append("até ")
							.append(cuponsFiscais.get(i + 1).getCcf()).append(".").append('\n');
					// The whole buffer is written on every hit, so after the loop the area shows
					// every gap, one per line, in CCF order.
					mensagem.setText(msg.toString());
					encontrado = true;
				}
			}
		}

		if (!encontrado) {
			DesktopUtil.apresentarMensagem(this, "Não encontramos CCF fora do intervalo.");
		}
	}

	private void limparTextArea() {
		mensagem.setText("");
	}

	/**
	 * Lists one line per receipt id from itensComValorDivergenteDoCupom. With an empty result, the
	 * area stays cleared and a dialog is shown instead.
	 */
	private void verificarCuponsComTotalDivergenteDosItens() {
		limparTextArea();
		List<CupomFiscal> cupomComTotalDivergenteDosItens = itensComValorDivergenteDoCupom();
		final StringBuilder msg = new StringBuilder();
		if (cupomComTotalDivergenteDosItens.isEmpty()) {
			DesktopUtil.apresentarMensagem(this, "Não encontramos itens com valor divergente do cupom.");
			return;
		}
		// map appends a line for each receipt, and forEachOrdered rewrites the area with the
		// buffer built so far. The last write leaves all lines in list order; receipts 5 and 9
		// give two lines ending in 5 and 9.
		cupomComTotalDivergenteDosItens.stream().map((cupom) -> {
			msg.append("Somatório dos itens não batem com o cupom ").append(cupom.getId()).append('\n');
			return cupom;
		}).forEachOrdered((_item) -> {
			mensagem.setText(msg.toString());
		});
	}

	private List<CupomFiscal> itensComValorDivergenteDoCupom() {
		// validar has already refused index 0 and -1, so this is a real Ecf whose
		// numeroFabricacao, with the period, selects the receipts.
		final Ecf ecf = (Ecf) comboEcf.getSelectedItem();
		final Date dataInicial = (Date) dataMovimentoInicial.getValue();
		final Date dataFinal = (Date) dataMovimentoFinal.getValue();

		final List<CupomFiscal> itensComValorDivergenteDoCupom
				= controleCupomFiscal.cupomComTotalDivergenteDosItens(ecf.getNumeroFabricacao(), dataInicial, dataFinal, Boolean.FALSE);
		return itensComValorDivergenteDoCupom;
	}

	/**
	 * Unlike the other two searches, this one fills the grid rather than the text area. With no
	 * results, the area is cleared and a dialog is shown.
	 */
	private void verificarColunasNulas() throws ExcecaoDAO {
		final List<ItemCupomFiscal> itensDadosNulos = getItensDadosNulos();
		if (itensDadosNulos.isEmpty()) {
			DesktopUtil.apresentarMensagem(this, "Não encontramos colunas nulas na tabela item cupom fiscal");
			limparTextArea();
			return;
		}
		preenchendoTabela(itensDadosNulos);
	}

	/**
	 * Loads the found items and switches to the Listagem tab. The grid ends up with the model
	 * built by atualizarGridItensCupomFiscal, which is sorted by indice and carries the column
	 * layout.
	 */
	private void preenchendoTabela(final List<ItemCupomFiscal> itemCupomFiscal) {
		final TableModelGenerico model = (TableModelGenerico) jTableItensCupons.getModel();
		model.setLista(itemCupomFiscal, 10);
		jTableItensCupons.updateUI();
		guiaPrincipal.setSelectedIndex(2);
		// Runs after the tab switch and installs a fresh sorted model in place of the one updated
		// above.
		atualizarGridItensCupomFiscal(itemCupomFiscal);
	}

	/**
	 * Dispatches to one search by the checked box, testing in the order divergent totals, null
	 * columns, CCF gaps. Only ExcecaoDAO and HibernateException are caught inside the command;
	 * each is logged and shown as a query error.
	 */
	private void botaoPesquisarActionPerformed(ActionEvent evt) {
		final ComandoExecutarComAguarde comando = ()
				-> {
			try {
				// validar stops here when no ECF or no option is chosen, so the helpers below can
				// cast the combo selection to Ecf.
				if (validar()) {
					if (itensDiferenteCupom.isSelected()) {
						verificarCuponsComTotalDivergenteDosItens();
					} else if (colunanula.isSelected()) {
						verificarColunasNulas();
					} else {
						verificarCcfForadoIntervalo();
					}
				}
			} catch (final ExcecaoDAO | HibernateException ex) {
				// A DAO failure is logged and shown. The text area stays as the search left it
				// after clearing.
				Logger.getLogger(AcertoItemCupomFiscal.class.getName()).log(Level.SEVERE, null, ex);
				DesktopUtil.msgErro(this, ex, "Erro ao realizar a consulta!");
			}
		};
		// The lambda above is only built; this call hands it to ExecutaProcessoComAguarde, which
		// is what runs the search.
		new ExecutaProcessoComAguarde(this, comando);
	}

	/**
	 * Copies the list before sorting so the caller's list keeps its order. It then installs a new
	 * model and reapplies the column layout.
	 */
	private void atualizarGridItensCupomFiscal(final List<ItemCupomFiscal> dados) {
		final List<ItemCupomFiscal> list = new ArrayList<>();
		list.addAll(dados);
		// Ascending by indice, so items with indices 3, 1, 2 appear as rows with 1, 2, 3.
		list.sort((final ItemCupomFiscal t, final ItemCupomFiscal t1) -> t.getIndice() - t1.getIndice());
		final TableModelGenerico<ItemCupomFiscal> modelo = new TableModelGenerico<>(list,
				12);
		// JTable.setModel rebuilds the table columns from the new model, so the column model has
		// to be set again afterwards, as organizarNomeColunaItemCupomFiscal does.
		jTableItensCupons.setModel(modelo);
		organizarNomeColunaItemCupomFiscal();
	}

	/**
	 * Builds a new column model on every grid refresh, with five headed columns: code,
	 * description, quantity, unit and unit price.
	 */
	private void organizarNomeColunaItemCupomFiscal() {
		final ColumnModelGenerico colunas = new ColumnModelGenerico(jTableItensCupons
				.getFontMetrics(jTableItensCupons.getFont()), Boolean.TRUE,
				ColumnModelGenerico.AZUL_CLARO);
		colunas.adicionarColunaNumerica(0, 6, "Código Item");
		colunas.adicionarColunaAlfaNumerica(1, 20, "Descrição");
		colunas.adicionarColunaNumerica(6, 7, "Quantidade");
		colunas.adicionarColunaAlfaNumerica(7, 5, "Un.");
		colunas.adicionarColunaNumerica(8, 8, "Vlr. Unit.");

		jTableItensCupons.setColumnModel(colunas);

	}

	/**
	 * A double click on a row makes that row's item the one Confirmar edits. The selected row
	 * index goes straight to modelo.getItem, and a null item leaves the current selection
	 * unchanged.
	 */
	private void jTableItensCuponsMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			if (jTableItensCupons.getSelectedRow() != -1) {
				final TableModelGenerico<ItemCupomFiscal> modelo = (TableModelGenerico<ItemCupomFiscal>) jTableItensCupons.getModel();
				if (modelo.getItem(jTableItensCupons.getSelectedRow()) != null) {
					itemCupomFiscal = new ItemCupomFiscal();
					itemCupomFiscal = modelo.getItem(jTableItensCupons.getSelectedRow());
					mostrarNaTela(itemCupomFiscal);
				}
			} else {
				// Shown when a double click lands while no row is selected.
				DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
			}
		}
	}

	/**
	 * On a DaoException the fields and the selection stay as they were, because the clearing steps
	 * in atualizarObjeto come after the controller call, so the user can try again. The selected
	 * item already holds the amounts written by preencherVoEdicao.
	 */
	private void botaoConfirmarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoConfirmarActionPerformed
		try {
			atualizarObjeto();
		} catch (final DaoException ex) {
			Logger.getLogger(AcertoItemCupomFiscal.class.getName()).log(Level.SEVERE, null, ex);
			DesktopUtil.msgErro(this, ex, "Erro ao gravar o item do cupom fiscal!");
		}
	}//GEN-LAST:event_botaoConfirmarActionPerformed

	/**
	 * validarAlteracao runs first and && stops there, because preencherVoEdicao dereferences the
	 * selected item. After the update the fields, the selection and the grid are all cleared, so the
	 * next edit must start from a new search.
	 */
	private void atualizarObjeto() throws DaoException {
		if (validarAlteracao() && validarAlteracaoItens()) {
			// preencherVoEdicao writes into the selected item itself, so the object sent to the
			// controller is the same one shown in the grid.
			final ItemCupomFiscal voCadastro = preencherVoEdicao();
			controleItemCupomFiscal.atualizarItemCupomFiscal(voCadastro);
			limparCampos();
			itemCupomFiscal = null;
			atualizarGridItensCupomFiscal(new ArrayList<>());
		}
	}

	/**
	 * Checks only that each editable field has some text; the content itself is not checked here.
	 * The first empty field stops the check with a message naming it.
	 */
	private boolean validarAlteracaoItens() {
		if (txtTotalBruto.getText().isEmpty()) {
			DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Total Bruto"));
			return Boolean.FALSE;
		}

		if (txtDesconto.getText().isEmpty()) {
			DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Desconto"));
			return Boolean.FALSE;
		}

		if (txtTotalDesconto.getText().isEmpty()) {
			DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Total Desconto"));
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	/**
	 * Converts the field text, which uses '.' for thousands and ',' for decimals: trim, remove
	 * every '.', then turn ',' into '.'. For "1.234,56" this gives "1234.56" for
	 * Util.toBigDecimal. Quantidade and Total Líquido are not written back.
	 */
	private ItemCupomFiscal preencherVoEdicao() {

		itemCupomFiscal.setTotalBruto(Util.toBigDecimal(txtTotalBruto.getText().trim()
				.replace(".", "").replace(",", ".")));
		itemCupomFiscal.setDesconto(Util.toBigDecimal(txtDesconto.getText().trim()
				.replace(".", "").replace(",", ".")));
		itemCupomFiscal.setTotalDesconto(Util.toBigDecimal(txtTotalDesconto.getText().trim()
				.replace(".", "").replace(",", ".")));
		return itemCupomFiscal;
	}

	private boolean validarAlteracao() {
		// Null after construction, after a save and after Cancelar. Only a double click on a grid
		// row sets it.
		if (Objects.isNull(itemCupomFiscal)) {
			DesktopUtil.apresentarMensagem(this, "Não há item de cupom fiscal selecionado.");
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	private void limparCamposItem() {
		txtIdItemCupomFiscal.setText("");
		txtIdCupomFiscal.setText("");
		txtTotalBruto.setText("");
		txtDesconto.setText("");
		txtTotalDesconto.setText("");
		txtQuantidade.setText("");
		txtTotalLiquido.setText("");
	}

	private void limparCampos() {
		limparCamposItem();
	}

	/**
	 * Clears the fields and the selected item, so Confirmar no longer acts on it.
	 */
	private void botaoCancelarActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoCancelarActionPerformed
		limparCampos();
		itemCupomFiscal = null;
	}//GEN-LAST:event_botaoCancelarActionPerformed

	/**
	 * Routes through formWindowClosing with a WINDOW_CLOSING event built here. That method does
	 * not read the event, so the effect is just dispose.
	 */
	private void botaoSairActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoSairActionPerformed
		formWindowClosing(new WindowEvent(this,
				WindowEvent.WINDOW_CLOSING) {
		});
	}//GEN-LAST:event_botaoSairActionPerformed

	private void itensDiferenteCupomActionPerformed(java.awt.event.ActionEvent evt) {
		if (itensDiferenteCupom.isSelected()) {
			colunanula.setSelected(Boolean.FALSE);
			ccfforadoinervalo.setSelected(Boolean.FALSE);
		}
	}

	private void colunanulaActionPerformed(java.awt.event.ActionEvent evt) {
		if (colunanula.isSelected()) {
			itensDiferenteCupom.setSelected(Boolean.FALSE);
			ccfforadoinervalo.setSelected(Boolean.FALSE);
		}
	}

	private void ccfforadoinervaloActionPerformed(java.awt.event.ActionEvent evt) {
		if (ccfforadoinervalo.isSelected()) {
			colunanula.setSelected(Boolean.FALSE);
			itensDiferenteCupom.setSelected(Boolean.FALSE);
		}
	}

	/**
	 * Only botaoSairActionPerformed calls this. Closing through the window frame is handled by
	 * DISPOSE_ON_CLOSE, set in initComponents.
	 */
	private void formWindowClosing(WindowEvent evt) {

		dispose();

	}

	/**
	 * The selected item has already been set by the caller. This method only fills the fields,
	 * adjusts the buttons and moves to the editing tab.
	 */
	private void mostrarNaTela(final ItemCupomFiscal itemCupomFiscal) {
		// Any exception while filling is logged and shown, for example a NullPointerException when
		// getCupomFiscal() returns null. The fields may then be partly filled, yet the caller has
		// already set itemCupomFiscal, so Confirmar still acts on that item.
		try {
			preencherCamposEdicao(itemCupomFiscal);
			modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
			ConfiguradorBotoes.getInstancia().configurar(this, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
			// Moves to the Edição tab, index 0, where the amounts can be edited.
			guiaPrincipal.setSelectedIndex(0);
		} catch (final Exception ex) {
			Log.erro(ex, "Erro ao carregar dados na tela!");
			DesktopUtil.msgErro(this, ex, "Erro ao carregar dados na tela!");
		}
	}

	/**
	 * Null amounts show as empty text, and every amount, quantity included, is formatted with
	 * Util.FMT_PRECO. If Total Bruto, Desconto or Total Desconto is left empty this way,
	 * validarAlteracaoItens refuses the save until the user fills it.
	 */
	private void preencherCamposEdicao(final ItemCupomFiscal itemCupomFiscal) {
		txtIdItemCupomFiscal.setText(String.valueOf(itemCupomFiscal.getId()));
		txtIdCupomFiscal.setText(String.valueOf(itemCupomFiscal.getCupomFiscal().getId()));
		txtTotalBruto.setText(itemCupomFiscal.getTotalBruto() != null ? Util.FMT_PRECO.format(itemCupomFiscal.getTotalBruto()) : "");
		txtDesconto.setText(itemCupomFiscal.getDesconto() != null ? Util.FMT_PRECO.format(itemCupomFiscal.getDesconto()) : "");
		txtTotalDesconto.setText(itemCupomFiscal.getTotalDesconto() != null
				? Util.FMT_PRECO.format(itemCupomFiscal.getTotalDesconto()) : "");
		txtQuantidade.setText(itemCupomFiscal.getQuantidade() != null ? Util.FMT_PRECO.format(itemCupomFiscal.getQuantidade()) : "");
		txtTotalLiquido.setText(itemCupomFiscal.getTotalLiquido() != null
				? Util.FMT_PRECO.format(itemCupomFiscal.getTotalLiquido()) : "");
	}

	/**
	 * Index 0 is the blank Ecf from preencherComboEcf and -1 means nothing is selected, so both
	 * are refused before any query runs.
	 */
	private boolean validar() {
		if (comboEcf.getSelectedIndex() <= 0) {
			DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("ECF"));
			comboEcf.requestFocus();
			return Boolean.FALSE;
		}

		// The checkbox listeners allow at most one checked box, so this only has to rule out none.
		if (!ccfforadoinervalo.isSelected() && !itensDiferenteCupom.isSelected() && !colunanula.isSelected()) {
			DesktopUtil.apresentarMensagem(this, "Nenhuma opção selecionada");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	private List<ItemCupomFiscal> getItensDadosNulos() throws ExcecaoDAO {
		final Ecf ecf = (Ecf) comboEcf.getSelectedItem();
		final Date dataInicial = (Date) dataMovimentoInicial.getValue();
		final Date dataFinal = (Date) dataMovimentoFinal.getValue();

		// Same ECF and period criteria as the other helpers. The last argument passes the current
		// state of the CCF checkbox.
		final List<ItemCupomFiscal> itensDadosNulos
				= controleItemCupomFiscal.getItensDadosNulos(ecf.getNumeroFabricacao(), dataInicial, dataFinal, ccfforadoinervalo.isSelected());
		return itensDadosNulos;
	}

	private List<CupomFiscal> getCuponsForadoIntervalo() throws ExcecaoDAO {
		final Ecf ecf = (Ecf) comboEcf.getSelectedItem();
		final Date dataInicial = (Date) dataMovimentoInicial.getValue();
		final Date dataFinal = (Date) dataMovimentoFinal.getValue();

		final List<CupomFiscal> cuponsFiscais
				= controleCupomFiscal.getCuponsForadoIntervalo(ecf.getNumeroFabricacao(), dataInicial, dataFinal);
		// Sorts in place, so the controller must return a modifiable list. Ordering by CCF lets
		// verificarCcfForadoIntervalo compare each coupon only with its neighbour.
		Collections.sort(cuponsFiscais, Comparator.comparing(CupomFiscal::getCcf));
		return cuponsFiscais;
	}

	/**
	 * Método responsável por exibir na caixa combo todas as ECFs cadastradas.
	 *
	 */
	private void preencherComboEcf() {
		try {
			// add(0, …) below changes this list, so getTodos must return a modifiable list.
			final List<Ecf> listaEcf = new ControleEcf().getTodos();
			// A blank Ecf at the top is the "nothing chosen" entry that validar refuses by its
			// index.
			listaEcf.add(0, new Ecf());
			final DefaultComboBoxModel model = new DefaultComboBoxModel(listaEcf.toArray(new Ecf[0]));
			comboEcf.setModel(model);
		} catch (final DaoException ex) {
			Log.erro(this, "Erro ao preencher combo de ECFs", ex);
			DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de ECFs");
		}
	}
}
