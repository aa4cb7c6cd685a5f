/*
 * Provides a three-tab dialog for searching, listing, editing, adding and deleting ReducaoZ
 * records. Each record carries an ECF, movement and emission dates, gross daily sales, GT, CRZ,
 * COO, CRO, cancellations and discounts. The search tab feeds consultar, which loads matches
 * through ControleReducaoZ into the listing grid, and a double-click there copies a record into
 * the form tab and keeps it in reducaoz. Confirming runs validar and preencherVoCadastro, then
 * verificaReducao for new records only, before atualizaReducaoZ saves and the grid shows just the
 * saved record. reducaoz and modoCadastro are the state these methods share, and tab changes drive
 * configuraBotoes, which enables the toolbar buttons for the current tab.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.util.Util;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleReducaoZ;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.Constantes;
import br.com.pi.utilitario.visao.util.ColumnModelGenerico;
import br.com.pi.utilitario.visao.util.ConfiguradorBotoes;
import br.com.pi.utilitario.visao.util.DesktopUtil;
import br.com.pi.utilitario.visao.util.FormatadorCampo;
import br.com.pi.utilitario.visao.util.TableModelGenerico;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import net.sf.nachocalendar.components.DateField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Tab indices come from the addTab order in initComponents: 0 is the form, 1 the search and 2 the
 * listing. configuraBotoes, consultar, mostrarNaTela and the reset methods all select tabs by
 * these numbers.
 */
public final class AcertoReducoesZ extends JDialog {

    /**
     * Mode handed to ConfiguradorBotoes.configurarGuias. incluir, consultar and mostrarNaTela set
     * MODO_INCLUSAO_CADASTRO, while cancelarOperacao and prepararNovo set MODO_INICIAL.
     */
    private int modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
	/**
	 * Controller used for lookups, duplicate checks, saving and deleting; preencherVoCadastro
	 * makes a separate ControleReducaoZ only to apply discounts and cancellations.
	 */
	private final ControleReducaoZ controleReducaoZ = new ControleReducaoZ();

	/**
	 * Record currently loaded in the form, or null while a new one is typed. preencherVoCadastro
	 * writes the form into this object when present, so an edited record keeps its non-zero id and
	 * atualizarObjeto saves it without the new-record checks.
	 */
	private ReducaoZ reducaoz = null;

	private JButton botaoCancelar;
	private JButton botaoConfirmar;
	private JButton botaoExcluir;
	private JButton botaoIncluir;
	private JButton botaoLimpar;
	private JButton botaoPesquisar;
	private JButton botaoSair;
	/**
	 * Search filter; index 0 holds the blank Ecf added by popularComboEcf and means no ECF filter.
	 */
	private JComboBox comboECF;
	/**
	 * Form combo with its own model over the same ECF list; validar treats index 0 (the blank Ecf)
	 * and -1 alike as no ECF chosen.
	 */
	private JComboBox comboECFCad;
	/**
	 * Emission date of the form; validar rejects it when it falls before dataMovimentoCad.
	 */
	private DateField dataEmissao;
	private DateField dataMovimentoCad;
	/**
	 * Search date; consultar cuts it to midnight before querying.
	 */
	private DateField dataMovimentoPesquisa;
	private JPanel guiaCadastro;
	private JPanel guiaConsulta;
	private JPanel guiaListagem;
	private JTabbedPane guiaPrincipal;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel19;
	private JLabel jLabel2;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JPanel jPanel1;
	private JPanel jPanel10;
	private JPanel jPanel2;
	private JPanel jPanel8;
	private JScrollPane jScrollPane1;
	/**
	 * From the constructor on, atualizarGrid gives this grid a TableModelGenerico, which
	 * getCodigoTabela and the double-click handler cast its model to.
	 */
	private JTable jTableListagemReducoes;
	private JTextField textCOO;
	private JTextField textCRO;
	private JTextField textCRZ;
	/**
	 * Read-only, like textDescontos: filled by preecherCamposReducaoZ or by the computation in
	 * preencherVoCadastro, never typed by the user.
	 */
	private JTextField textCancelamentos;
	private JTextField textDescontos;
	private JTextField textGT;
	/**
	 * Read-only result of atualizarTotalLiquido, shown in red when negative.
	 */
	private JTextField textTotalLiquido;
	private JTextField textVendaBrutaDiaria;
	private JToolBar tooBarBotoes;

	/**
	 * Builds no components; only the (Frame, Boolean) constructor sets up the dialog, and every
	 * other method here works on those components.
	 */
	public AcertoReducoesZ() {
	}

	public AcertoReducoesZ(Frame parente, Boolean modal) {
		super(parente, modal);

		// Runs first because every later step reads or replaces components it creates.
		initComponents();
		// Swaps the design-time table model for an empty TableModelGenerico with its five columns,
		// so the casts in getCodigoTabela and the click handler hold even before the first search.
		atualizarGrid(new ArrayList<ReducaoZ>());
		// Installs the field documents before any text is written to the fields.
		configurarComponentes();
		ConfiguradorBotoes.getInstancia().configurarGuias(this, guiaPrincipal, modoCadastro);
		// Filled last, replacing the four-item models set in initComponents with the real ECF
		// list.
		popularComboEcf();

	}

	/**
	 * Discards whatever is in the form and returns to the form tab in MODO_INICIAL; nothing is
	 * saved or deleted.
	 */
	private void cancelarOperacao() {
		reducaoz = null;
		limparCampos();
		guiaPrincipal.setSelectedIndex(0);
		modoCadastro = Constantes.MODO_INICIAL;
		ConfiguradorBotoes.getInstancia().configurarGuias(this, guiaPrincipal, modoCadastro);
	}

	/**
	 * Prepares a blank form for a new record; limparCampos sets reducaoz to null, so the next
	 * confirm takes the new-record path of atualizarObjeto.
	 */
	private void incluir() {
		limparCampos();
		guiaPrincipal.setSelectedIndex(0);
		modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
		ConfiguradorBotoes.getInstancia().configurarGuias(this, guiaPrincipal, modoCadastro);
	}

	/**
	 * Runs the checks a new record must pass before saving, in this order: only one record per ECF
	 * and movement date, a CRZ not yet used on the same ECF unless the ECF tipo is NFCE, and an
	 * existing session, which is then stored on the record. Each failure shows a message, focuses
	 * the related field where there is one, and returns false. True means the record is ready and
	 * already holds its Sessao.
	 */
	private boolean verificaReducao(ReducaoZ voCadastro) {
		try {

			if (!isReducaoUnicaMovimento(voCadastro)) {
				DesktopUtil.apresentarMensagem(this, "Já existe uma Redução Z para esta impressora, com a data de "
						+ "movimento informada!");
				dataMovimentoCad.requestFocus();
				return false;
			}

			// Reads the ECF from the record, not the combo; the constant-first equals treats a
			// null tipo as non-NFCE without throwing.
			boolean isNfce = "NFCE".equals(voCadastro.getEcf().getTipo());

			if (!isNfce && !isCrzUnico(voCadastro)) {
				DesktopUtil.apresentarMensagem(this, "Já existe uma Redução Z para esta impressora, com o CRZ "
						+ "informado!");
				textCRZ.requestFocus();
				return false;
			}

			// The inner try catches any exception from the session lookup so it gets its own
			// message; the outer catch only covers DaoException from the two uniqueness checks.
			try {

				Sessao sessao = controleReducaoZ.getSessaoReducaoZ(voCadastro);

				if (sessao != null) {
					// The session found here travels with the record into atualizaReducaoZ.
					voCadastro.setSessao(sessao);
				} else {
					DesktopUtil.apresentarMensagem(this, "Não foi encontrada uma sessão para a Redução Z!");
					return false;
				}

			} catch (Exception ex) {
				Log.erro(this, ex);
				DesktopUtil.msgErro(this, ex, "Erro ao Buscar uma sessão para a Redução Z!");
				return false;
			}

		} catch (DaoException ex) {
			Log.erro(AcertoReducoesZ.class, ex, ">> Erro ao verificar redução z");
			DesktopUtil.msgErro(this, ex, "Erro ao verificar a Redução Z!");
			return false;
		}
		return true;
	}

	/**
	 * Handles Confirm: validates the form, builds the record and saves it through
	 * atualizaReducaoZ. A new record (id 0) must pass verificaReducao and an explicit
	 * confirmation, and an early return at either point keeps the form as typed. A loaded record
	 * (non-zero id) is saved directly. Any exception while building or saving, such as a number
	 * that doesn't parse, is logged and shown instead of resetting the form.
	 */
	private void atualizarObjeto() {
		if (!validar()) {
			return;
		}
		try {
			final ReducaoZ voCadastro = preencherVoCadastro();

			if (voCadastro.getId() == 0) {

				if (verificaReducao(voCadastro)) {
					if (DesktopUtil.confirmarOperacao(this, "Confirma campos cadastrados e inclusão de registro?")) {
						controleReducaoZ.atualizaReducaoZ(voCadastro);
					} else {
						return;
					}
				} else {
					return;
				}

			} else {
				controleReducaoZ.atualizaReducaoZ(voCadastro);
			}

			// The reset comes before the grid update, so after a save the form is blank, reducaoz
			// is null and the listing holds only the record just saved.
			prepararNovo();
			List<ReducaoZ> reducoes = new ArrayList<ReducaoZ>();
			reducoes.add(voCadastro);
			atualizarGrid(reducoes);

		} catch (Exception ex) {
			Log.erro(this, ex);
			DesktopUtil.msgErro(this, ex);
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first failure, showing a message and
	 * focusing that field. When the chosen ECF has tipo NFCE, GT, CRZ and CRO may be blank, while
	 * gross sales and COO are required for every ECF. The date rule uses a strict before: movement
	 * 10/05 with emission 09/05 fails, and both on 10/05 pass. Any exception, such as a date field
	 * with no value, logs and shows the error and makes the result false.
	 */
	private boolean validar() {
		boolean resultado = true;
		boolean isNfce = false;
		try {
			// validarComboEcf
			if (comboECFCad.getSelectedIndex() <= 0) {
				resultado = false;
				DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("ECF"));
				comboECFCad.requestFocus();
				return resultado;
			}

			// Compares only when tipo is set; a missing tipo leaves isNfce false, so every field
			// stays required.
			Ecf ecf = (Ecf) comboECFCad.getSelectedItem();
			if (ecf != null && ecf.getTipo() != null) {
				isNfce = ecf.getTipo().equals("NFCE");
			}

			// validarVendaBrutaDiaria
			if (!DesktopUtil.validarString(textVendaBrutaDiaria.getText())) {
				resultado = false;
				DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Venda B. Diária"));
				textVendaBrutaDiaria.requestFocus();
				return resultado;
			} else if (!isNfce && !DesktopUtil.validarString(textGT.getText())) { // validarGT
				resultado = false;
				DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("GT"));
				textGT.requestFocus();
				return resultado;
			} else if (!isNfce && !DesktopUtil.validarString(textCRZ.getText())) { // validarCRZ
				resultado = false;
				DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("CRZ"));
				textCRZ.requestFocus();
				return resultado;
			} else if (!DesktopUtil.validarString(textCOO.getText())) { // validarCOO
				resultado = false;
				DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("COO"));
				textCOO.requestFocus();
				return resultado;
			} else if (!isNfce && !DesktopUtil.validarString(textCRO.getText())) { // validarCRO
				resultado = false;
				DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("CRO"));
				textCRO.requestFocus();
				return resultado;
			} else if (((Date) dataEmissao.getValue()).before((Date) dataMovimentoCad.getValue())) { // validarDatas
				resultado = false;
				DesktopUtil.apresentarMensagem(this, "A data de emissão não pode ser menor que a data do movimento!");
				dataEmissao.requestFocus();
				return resultado;
			}
		} catch (Exception ex) {
			resultado = false;
			Log.erro(this, ex);
			DesktopUtil.msgErro(this, ex);
		}

		return resultado;
	}

	/**
	 * Copies the form into a ReducaoZ and returns it: the loaded reducaoz when editing, otherwise
	 * a new one flagged as modified. Money text in the 1.234,56 style becomes BigDecimal input by
	 * dropping the dots and turning the comma into a point, so 1.234,56 becomes 1234.56. GT, CRZ
	 * and CRO are set only when their text is non-empty, which lets NFCE records leave them blank.
	 * Because it writes into reducaoz itself, the loaded record changes even when saving later
	 * fails.
	 */
	private ReducaoZ preencherVoCadastro() {
		ReducaoZ voCadastro = reducaoz;

		if (voCadastro == null) {
			voCadastro = new ReducaoZ();
			voCadastro.setModificado(true);
		}

		// Read before any field is written, because the branch further down decides by whether
		// both are empty.
		String cancelamentos = textCancelamentos.getText().trim().replace(".", "").replace(",", ".");
		String descontos = textDescontos.getText().trim().replace(".", "").replace(",", ".");

		voCadastro.setEcf((Ecf) comboECFCad.getSelectedItem());
		voCadastro.setDataMovimento((Date) dataMovimentoCad.getValue());
		voCadastro.setDataEmissao((Date) dataEmissao.getValue());
		voCadastro.setVendaBrutaDiaria(
		        Util.toBigDecimal(textVendaBrutaDiaria.getText().trim().replace(".", "").replace(",", ".")));
		// validar already requires COO, but text that isn't a valid int still throws
		// NumberFormatException, which atualizarObjeto catches and shows.
		voCadastro.setCoo(Integer.parseInt(textCOO.getText()));
		if (textGT.getText() != null && !textGT.getText().isEmpty()) {
			voCadastro.setTotalizadorGeral(Util.toBigDecimal(textGT.getText().trim().replace(".", "").replace(",",
			        ".")));
		}
		if (textCRZ.getText() != null && !textCRZ.getText().isEmpty()) {
			voCadastro.setCrz(Integer.parseInt(textCRZ.getText()));
		}
		if (textCRO.getText() != null && !textCRO.getText().isEmpty()) {
			voCadastro.setCro(Integer.parseInt(textCRO.getText()));
		}

		// Both fields are read-only and limparCampos empties them, so for a new record they are
		// empty and the controller works out the values for the movement date. A record loaded by
		// preecherCamposReducaoZ shows at least 0,00 in each and keeps its own values through the
		// else branch.
		if (cancelamentos.isEmpty() && descontos.isEmpty()) {
			List<ReducaoZ> reducao = new ControleReducaoZ().aplicaDescontosECancelamentos(new ArrayList<ReducaoZ>(
			        Arrays.asList(voCadastro)), (Date) dataMovimentoCad.getValue());
			if (!reducao.isEmpty()) {
				// The first returned element replaces voCadastro; an empty result keeps the record
				// built above.
				voCadastro = reducao.get(0);
			}

			// Writes the computed values back into the read-only fields, which fires the total
			// listeners and refreshes Total Líquido.
			textCancelamentos.setText(Util.FMT_PRECO.format(voCadastro.getCancelamentos()));
			textDescontos.setText(Util.FMT_PRECO.format(voCadastro.getDescontos()));
		} else {
			voCadastro.setCancelamentos(Util.toBigDecimal(cancelamentos));
			voCadastro.setDescontos(Util.toBigDecimal(descontos));
		}

		return voCadastro;
	}

	/**
	 * Resets after a successful save: blank form, no loaded record, form tab selected and
	 * MODO_INICIAL passed to ConfiguradorBotoes.
	 */
	private void prepararNovo() {
		reducaoz = null;
		limparCampos();
		guiaPrincipal.setSelectedIndex(0);
		modoCadastro = Constantes.MODO_INICIAL;
		ConfiguradorBotoes.getInstancia().configurarGuias(this, guiaPrincipal, modoCadastro);
	}

	/**
	 * Finds a record with this CRZ on the ECF identified by its numeroFabricacao. The CRZ counts
	 * as unique when there is no match or the match has the same id. For example, if record 42
	 * already has CRZ 15 on that ECF, a new record (id 0) with CRZ 15 fails while record 42 itself
	 * passes.
	 */
	private boolean isCrzUnico(ReducaoZ voCadastro) throws DaoException {
		ReducaoZ reducaoZ = controleReducaoZ.getReducaoPorCrzEcf(String.valueOf(voCadastro.getCrz()), voCadastro
		        .getEcf().getNumeroFabricacao());
		if (reducaoZ != null) {
			return voCadastro.getId() == reducaoZ.getId();
		}
		return true;
	}

	/**
	 * Leaves the one-record-per-movement-date rule to the controller; a DaoException propagates to
	 * verificaReducao.
	 */
	private boolean isReducaoUnicaMovimento(ReducaoZ voCadastro) throws DaoException {
		return controleReducaoZ.isReducaoUnicaMovimento(voCadastro);
	}

	/**
	 * Deletes by id, then reruns consultar with the current search fields to refresh the listing.
	 * When this runs from the listing tab, an empty result just empties the grid, because
	 * consultar shows its not-found message only outside that tab.
	 */
	private void excluir(int id) {
		try {
			controleReducaoZ.removeReducao(id);
			DesktopUtil.apresentarMensagem(this, "Registro excluído com sucesso.");
			consultar();
		} catch (Exception ex) {
			Log.erro(this, ex);
			DesktopUtil.msgErro(this, ex);
		}
	}

	/**
	 * Returns the id of the record in the selected row, or 0 when no row is selected or the row
	 * has no item; botaoExcluirActionPerformed accepts only ids above 0.
	 */
	private int getCodigoTabela() {
		if (jTableListagemReducoes.getSelectedRow() != -1) {
			TableModelGenerico<ReducaoZ> modelo = (TableModelGenerico) jTableListagemReducoes.getModel();
			if (modelo.getItem(jTableListagemReducoes.getSelectedRow()) != null) {
				return modelo.getItem(jTableListagemReducoes.getSelectedRow()).getId();
			}
		}
		return 0;
	}

	/**
	 * Computes Total Líquido as gross sales minus cancellations minus discounts, reading an empty
	 * field as zero: 1.000,00, 50,00 and 25,50 give 924,50. A negative result turns the text red.
	 * Any parse failure clears the total rather than leaving the previous value on screen.
	 */
	private void atualizarTotalLiquido() {
		try {
			BigDecimal totalBruto = textVendaBrutaDiaria.getText().isEmpty() ? BigDecimal.ZERO : Util
			        .toBigDecimal(textVendaBrutaDiaria.getText().trim().replace(".", "").replace(",", "."));
			BigDecimal cancelamento = textCancelamentos.getText().isEmpty() ? BigDecimal.ZERO : Util
			        .toBigDecimal(textCancelamentos.getText().trim().replace(".", "").replace(",", "."));
			BigDecimal desconto = textDescontos.getText().isEmpty() ? BigDecimal.ZERO : Util.toBigDecimal(textDescontos
			        .getText().trim().replace(".", "").replace(",", "."));
			BigDecimal totalLiquido = BigDecimal.ZERO;

			// Starting from zero and chaining add and subtract keeps each BigDecimal exact, with
			// no rounding.
			totalLiquido = totalLiquido.add(totalBruto).subtract(cancelamento).subtract(desconto);

			textTotalLiquido.setText(Util.FMT_PRECO.format(totalLiquido));

			if (totalLiquido.compareTo(BigDecimal.ZERO) < 0) {
				textTotalLiquido.setForeground(Color.red);
			} else {
				textTotalLiquido.setForeground(Color.black);
			}
		} catch (Exception ex) {
			textTotalLiquido.setText("");
		}
	}

	/**
	 * Enables toolbar buttons by tab index. The form tab gets Confirm and Cancel, the listing tab
	 * gets Delete, and the search tab or any other index gets none; Include is disabled in every
	 * case here. JTabbedPane fires its change event only when the index changes, so a click on the
	 * tabs calls this too.
	 */
	private void configuraBotoes() {
		switch (guiaPrincipal.getSelectedIndex()) {
			case 0:
				botaoIncluir.setEnabled(false);
				botaoConfirmar.setEnabled(true);
				botaoCancelar.setEnabled(true);
				botaoExcluir.setEnabled(false);
				break;
			case 1:
				botaoIncluir.setEnabled(false);
				botaoConfirmar.setEnabled(false);
				botaoCancelar.setEnabled(false);
				botaoExcluir.setEnabled(false);
				break;
			case 2:
				botaoIncluir.setEnabled(false);
				botaoConfirmar.setEnabled(false);
				botaoCancelar.setEnabled(false);
				botaoExcluir.setEnabled(true);
				break;
			default:
				botaoIncluir.setEnabled(false);
				botaoConfirmar.setEnabled(false);
				botaoCancelar.setEnabled(false);
				botaoExcluir.setEnabled(false);
				break;
		}
	}

	/**
	 * Loads all ECFs through ControleEcf and gives each combo its own DefaultComboBoxModel over
	 * the same items, so the search and form selections stay apart. A blank Ecf goes in at index 0
	 * so that index 0 means no ECF, which consultar and validar both rely on. If getTodos returns
	 * null, both combos end up empty. If it throws, the error is logged and shown and the models
	 * from initComponents remain.
	 */
	private void popularComboEcf() {
		try {
			List<Ecf> listaDeEcf = new ControleEcf().getTodos();

			if (listaDeEcf != null) {
				listaDeEcf.add(0, new Ecf());
			} else {
				listaDeEcf = new ArrayList<Ecf>();
			}
			DefaultComboBoxModel model = new DefaultComboBoxModel<>(listaDeEcf.toArray());
            comboECF.setModel(model);
            
            DefaultComboBoxModel model2 = new DefaultComboBoxModel<>(listaDeEcf.toArray());
            comboECFCad.setModel(model2);
            
		} catch (Exception ex) {
			Log.erro(this, ex, "Erro ao popular combo de ECFs");
			DesktopUtil.msgErro(this, ex, "Erro ao popular combo de ECFs");
		}
	}

	/**
	 * Installs a TableModelGenerico over the list with 5 columns, matching the five columns
	 * organizarNomeColuna defines. The column model must be rebuilt after every call, because
	 * JTable.setModel recreates default columns from the new model.
	 */
	private void atualizarGrid(List<ReducaoZ> dados) {
		TableModelGenerico<ReducaoZ> modelo = new TableModelGenerico<ReducaoZ>(dados, 5);
		jTableListagemReducoes.setModel(modelo);
		organizarNomeColuna();
	}

	/**
	 * Builds the grid's column model with titles and widths; with auto-resize off in
	 * configurarComponentes these widths are kept and the scroll pane scrolls sideways.
	 */
	private void organizarNomeColuna() {
		ColumnModelGenerico colunas = new ColumnModelGenerico(jTableListagemReducoes.getFontMetrics(jTableListagemReducoes
                .getFont()), true, ColumnModelGenerico.AZUL_CLARO);
		colunas.adicionarColunaAlfaNumerica(0, 11, "Movimento");
		colunas.adicionarColunaNumerica(1, 11, "CRZ");
		colunas.adicionarColunaNumerica(2, 11, "COO");
		colunas.adicionarColunaAlfaNumerica(3, 42, "ECF");
		colunas.adicionarColunaNumerica(4, 8, "N° Caixa");

		jTableListagemReducoes.setColumnModel(colunas);
	}

	/**
	 * Empties the form and drops the loaded record, with both dates reset to the current date and
	 * time. Total Líquido is cleared last because clearing the three watched fields triggers
	 * atualizarTotalLiquido, which would otherwise leave 0,00 there.
	 */
	private void limparCampos() { 
        reducaoz = null;
		// -1 removes the selection entirely, which validar reads as no ECF just like the blank
		// index 0.
		comboECFCad.setSelectedIndex(-1);
		dataMovimentoCad.setValue(new Date());
		dataEmissao.setValue(new Date());
		textVendaBrutaDiaria.setText("");
		textGT.setText("");
		textCancelamentos.setText("");
		textDescontos.setText("");
		textCRZ.setText("");
		textCOO.setText("");
		textCRO.setText("");
		textTotalLiquido.setText("");
	}

	/**
	 * Resets the search filters to no ECF and today's date; the grid keeps its current rows.
	 */
	private void limparCamposPesquisa() {
		comboECF.setSelectedIndex(-1);
		dataMovimentoPesquisa.setValue(new Date());
	}

	/**
	 * Replaces the documents of the money and number fields with FormatadorCampo instances, then
	 * attaches the total listeners. The order matters: setDocument drops listeners registered on
	 * the old document, so listeners attached earlier would leave Total Líquido never updating.
	 */
	private void configurarComponentes() {
		textGT.setDocument(new FormatadorCampo(18, "MONETARIO"));
		textVendaBrutaDiaria.setDocument(new FormatadorCampo(18, "MONETARIO"));
		textCancelamentos.setDocument(new FormatadorCampo(18, "MONETARIO"));
		textDescontos.setDocument(new FormatadorCampo(18, "MONETARIO"));
		textCRO.setDocument(new FormatadorCampo(12, "NUMERO"));
		textCOO.setDocument(new FormatadorCampo(12, "NUMERO"));
		textCRZ.setDocument(new FormatadorCampo(12, "NUMERO"));
		textTotalLiquido.setDocument(new FormatadorCampo(19, "NUMERO"));

		// Auto-resize off keeps the widths set by organizarNomeColuna, so the horizontal bar stays
		// visible for columns wider than the view.
		jTableListagemReducoes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		comboECF.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        comboECFCad.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        
        setTextTotalLiquidoUpdateListeners();
	}

    /**
     * One listener is shared by the three inputs of the total, and any insert, removal or
     * attribute change recomputes it. setText on a field that already has text fires a removal and
     * then an insertion, so the total may be computed twice for one call, ending on the same
     * value.
     */
    private void setTextTotalLiquidoUpdateListeners() {
        DocumentListener textUpdate = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
                atualizarTotalLiquido();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                atualizarTotalLiquido();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                atualizarTotalLiquido();
            }
        };
        textVendaBrutaDiaria.getDocument().addDocumentListener(textUpdate);
        textDescontos.getDocument().addDocumentListener(textUpdate);
        textCancelamentos.getDocument().addDocumentListener(textUpdate);
    }
	
	/**
	 * Loads a record into the form. limparCampos sets reducaoz to null, so the assignment must
	 * come after it; otherwise the record would be dropped and the next confirm would save it as
	 * new.
	 */
	private void preencherCamposCadastro(ReducaoZ reducaoz) {
		limparCampos();

		this.reducaoz = reducaoz;

		preecherCamposReducaoZ(reducaoz);
	}

	/**
	 * Copies each value of the record into its field. JComboBox.setSelectedItem selects only an
	 * item equal to the record's Ecf, so if none matches, the combo stays cleared and validar asks
	 * for an ECF. Null cancellations or discounts show 0,00 rather than blank, so
	 * preencherVoCadastro keeps them instead of asking the controller to recompute.
	 */
	private void preecherCamposReducaoZ(ReducaoZ reducaoz) {
		comboECFCad.setSelectedItem(reducaoz.getEcf());
		dataMovimentoCad.setValue(reducaoz.getDataMovimento());
		dataEmissao.setValue(reducaoz.getDataEmissao());
		textCRZ.setText(String.valueOf(reducaoz.getCrz()));
		textCRO.setText(String.valueOf(reducaoz.getCro()));
		textCOO.setText(String.valueOf(reducaoz.getCoo()));
		textVendaBrutaDiaria.setText(reducaoz.getVendaBrutaDiaria() == null ? "" : Util.FMT_PRECO.format(reducaoz
		        .getVendaBrutaDiaria()));
		textGT.setText(reducaoz.getTotalizadorGeral() == null ? "" : Util.FMT_PRECO.format(reducaoz.getTotalizadorGeral()));
        textCancelamentos.setText(reducaoz.getCancelamentos() == null ? "0,00" : Util.FMT_PRECO.format(reducaoz.getCancelamentos()));
        textDescontos.setText(reducaoz.getDescontos() == null ? "0,00" : Util.FMT_PRECO.format(reducaoz.getDescontos()));
	}

	/**
	 * Searches by movement date and, when a real ECF is chosen, by ECF, then sorts and shows the
	 * result in the grid. With no results the user is told so, unless the listing tab is already
	 * open, as after a delete. In every other case the listing tab is selected.
	 */
	private void consultar() {
		ReducaoZ reducaozPesquisa = new ReducaoZ();
		// Cutting the time matters because the date field starts from new Date(), which carries
		// the current time.
		Date data = Util.zerarHoraMinutoSegundoData((Date) dataMovimentoPesquisa.getValue());
		reducaozPesquisa.setDataMovimento(data);

		// Index 0 is the blank Ecf and -1 is no selection; in both cases no ECF is set on the
		// search record.
		if (comboECF.getSelectedIndex() != -1 && comboECF.getSelectedIndex() != 0 && comboECF.getSelectedItem() != null) {
			reducaozPesquisa.setEcf((Ecf) comboECF.getSelectedItem());
		}

		try {
			List<ReducaoZ> dados = controleReducaoZ.findByEcfAndData(reducaozPesquisa);
			// Sorted by movement date, then by the ECF's sequential number, ECFs without one last.
			dados.sort( Comparator.comparing(ReducaoZ::getDataMovimento)
                    .thenComparing(reducao -> reducao.getEcf().getNumeroSequencial(), Comparator.nullsLast(Comparator.naturalOrder()) ) );
			atualizarGrid(dados);

			if (dados.isEmpty() && guiaPrincipal.getSelectedIndex() != 2) {
				DesktopUtil.apresentarMensagem(this, "Nenhuma redução Z encontrada!");
			} else {
				modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
				guiaPrincipal.setSelectedIndex(2);
			}
		} catch (Exception ex) {
			Log.erro(this, ex, "Erro ao realizar consulta!");
			DesktopUtil.msgErro(this, ex, "Erro ao realizar consulta!");
		}
	}

	/**
	 * Opens a listed record in the form tab; with reducaoz set, a later confirm updates this
	 * record rather than creating one.
	 */
	private void mostrarNaTela(ReducaoZ reducaoz) {
		try {
			preencherCamposCadastro(reducaoz);
			modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
			guiaPrincipal.setSelectedIndex(0);
		} catch (Exception ex) {
			DesktopUtil.msgErro(this, ex);
		}
	}

	/**
	 * Builds every widget, its listeners and the GroupLayout of the toolbar, the three tabs and
	 * the content pane, then packs the dialog. Several values set here are replaced later: the
	 * combo and table models by popularComboEcf and atualizarGrid, and the text field documents by
	 * configurarComponentes.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel8 = new JPanel();
		jPanel10 = new JPanel();
		tooBarBotoes = new JToolBar();
		botaoIncluir = new JButton();
		botaoConfirmar = new JButton();
		botaoCancelar = new JButton();
		botaoExcluir = new JButton();
		jPanel1 = new JPanel();
		botaoSair = new JButton();
		guiaPrincipal = new JTabbedPane();
		guiaCadastro = new JPanel();
		textVendaBrutaDiaria = new JTextField();
		jLabel12 = new JLabel();
		jLabel1 = new JLabel();
		textCRO = new JTextField();
		comboECFCad = new JComboBox();
		jLabel7 = new JLabel();
		textCRZ = new JTextField();
		jLabel8 = new JLabel();
		textCOO = new JTextField();
		jLabel10 = new JLabel();
		jLabel13 = new JLabel();
		dataMovimentoCad = new DateField();
		jLabel14 = new JLabel();
		dataEmissao = new DateField();
		jLabel15 = new JLabel();
		textGT = new JTextField();
		textCancelamentos = new JTextField();
		jLabel17 = new JLabel();
		jLabel19 = new JLabel();
		textDescontos = new JTextField();
		jLabel2 = new JLabel();
		textTotalLiquido = new JTextField();
		guiaConsulta = new JPanel();
		botaoLimpar = new JButton();
		botaoPesquisar = new JButton();
		jPanel2 = new JPanel();
		jLabel6 = new JLabel();
		dataMovimentoPesquisa = new DateField();
		jLabel16 = new JLabel();
		comboECF = new JComboBox();
		guiaListagem = new JPanel();
		jScrollPane1 = new JScrollPane();
		jTableListagemReducoes = new JTable();

		GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
		jPanel8.setLayout(jPanel8Layout);
		jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 100, Short.MAX_VALUE));
		jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(0, 100,
				Short.MAX_VALUE));

		GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
		jPanel10.setLayout(jPanel10Layout);
		jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(0, 100,
				Short.MAX_VALUE));
		jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(0, 100,
				Short.MAX_VALUE));

		// Closing the window disposes the dialog; the Sair button reaches the same dispose through
		// formWindowClosing.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Acerto Redução Z");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		tooBarBotoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		tooBarBotoes.setFloatable(false);
		tooBarBotoes.setRollover(true);
		tooBarBotoes.setName("tooBarBotoes"); // NOI18N

		botaoIncluir.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoIncluir_Gde_2.gif"))); // NOI18N
		botaoIncluir.setToolTipText("Incluir");
		botaoIncluir.setFocusable(false);
		botaoIncluir.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoIncluir.setName("botaoIncluir"); // NOI18N
		botaoIncluir.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Each toolbar button forwards to a handler that checks isEnabled before acting.
		botaoIncluir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoIncluirActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoIncluir);

		botaoConfirmar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoConfirmar_Gde.gif"))); // NOI18N
		botaoConfirmar.setToolTipText("Confirmar");
		botaoConfirmar.setFocusable(false);
		botaoConfirmar.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoConfirmar.setName("botaoConfirmar"); // NOI18N
		botaoConfirmar.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoConfirmar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoConfirmarActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoConfirmar);

		botaoCancelar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoCancelar_Grd.gif"))); // NOI18N
		botaoCancelar.setToolTipText("Cancelar");
		botaoCancelar.setFocusable(false);
		botaoCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoCancelar.setName("botaoCancelar"); // NOI18N
		botaoCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoCancelarActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoCancelar);

		botaoExcluir.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoExcluir_Gde.gif"))); // NOI18N
		botaoExcluir.setToolTipText("Atualizar");
		botaoExcluir.setFocusable(false);
		botaoExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoExcluir.setName("botaoExcluir"); // NOI18N
		botaoExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoExcluir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoExcluirActionPerformed(evt);
			}
		});
		tooBarBotoes.add(botaoExcluir);

		botaoSair.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoSair_Gde.gif"))); // NOI18N
		botaoSair.setToolTipText("Sair");
		botaoSair.setFocusable(false);
		botaoSair.setHorizontalTextPosition(SwingConstants.CENTER);
		botaoSair.setMaximumSize(new Dimension(39, 39));
		botaoSair.setMinimumSize(new Dimension(39, 39));
		botaoSair.setName("botaoSair"); // NOI18N
		botaoSair.setPreferredSize(new Dimension(39, 39));
		botaoSair.setVerticalTextPosition(SwingConstants.BOTTOM);
		botaoSair.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoSairActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
				jPanel1Layout.createSequentialGroup().add(0, 420, Short.MAX_VALUE).add(botaoSair,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
				jPanel1Layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(botaoSair,
						GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)));

		tooBarBotoes.add(jPanel1);

		guiaPrincipal.setName("guiaPrincipal"); // NOI18N
		// The change event covers tab switches, including those made by setSelectedIndex in code;
		// the mouse listener below covers clicks on the tab already selected.
		guiaPrincipal.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				guiaPrincipalStateChanged(evt);
			}
		});
		guiaPrincipal.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				guiaPrincipalMouseClicked(evt);
			}
		});

		textVendaBrutaDiaria.setHorizontalAlignment(JTextField.RIGHT);
		textVendaBrutaDiaria.setMinimumSize(new Dimension(4, 21));

		jLabel12.setText("Venda B. Diária");
		jLabel12.setMinimumSize(new Dimension(4, 21));
		jLabel12.setPreferredSize(new Dimension(6, 20));

		jLabel1.setText("CRO");

		textCRO.setHorizontalAlignment(JTextField.RIGHT);

		// popularComboEcf sets the real model when the constructor runs.
		comboECFCad.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		jLabel7.setText("ECF");

		textCRZ.setHorizontalAlignment(JTextField.RIGHT);

		jLabel8.setText("CRZ");

		textCOO.setHorizontalAlignment(JTextField.RIGHT);

		jLabel10.setText("COO");

		jLabel13.setText("Movimento");

		dataMovimentoCad.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		jLabel14.setText("Emissão");

		dataEmissao.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		jLabel15.setText("GT");
		jLabel15.setMaximumSize(new Dimension(70, 25));
		jLabel15.setMinimumSize(new Dimension(4, 21));
		jLabel15.setPreferredSize(new Dimension(6, 20));

		textGT.setHorizontalAlignment(JTextField.RIGHT);
		textGT.setMinimumSize(new Dimension(4, 21));

		// Not editable: cancellations and discounts come from the loaded record or from the
		// controller in preencherVoCadastro.
		textCancelamentos.setEditable(false);
		textCancelamentos.setHorizontalAlignment(JTextField.RIGHT);
		textCancelamentos.setMinimumSize(new Dimension(4, 21));

		jLabel17.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel17.setText("Cancelamentos");
		jLabel17.setMinimumSize(new Dimension(4, 21));
		jLabel17.setPreferredSize(new Dimension(6, 20));

		jLabel19.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel19.setText("Descontos");
		jLabel19.setMinimumSize(new Dimension(4, 21));
		jLabel19.setPreferredSize(new Dimension(6, 20));

		textDescontos.setEditable(false);
		textDescontos.setHorizontalAlignment(JTextField.RIGHT);
		textDescontos.setMinimumSize(new Dimension(4, 21));

		jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel2.setText("Total Líquido");

		// Not editable: only atualizarTotalLiquido writes here.
		textTotalLiquido.setEditable(false);
		textTotalLiquido.setHorizontalAlignment(JTextField.RIGHT);
		textTotalLiquido.setCursor(new Cursor(Cursor.TEXT_CURSOR));
		textTotalLiquido.setMinimumSize(new Dimension(4, 21));

		GroupLayout guiaCadastroLayout = new GroupLayout(guiaCadastro);
		guiaCadastro.setLayout(guiaCadastroLayout);
		guiaCadastroLayout.setHorizontalGroup(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(guiaCadastroLayout.createSequentialGroup()
						.addContainerGap()
						.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(guiaCadastroLayout.createSequentialGroup()
										.add(196, 196, 196)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING, false)
												.add(jLabel17, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
												.add(textCancelamentos, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.add(10, 10, 10)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(textDescontos, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(GroupLayout.TRAILING, guiaCadastroLayout.createSequentialGroup()
														.add(0, 0, Short.MAX_VALUE)
														.add(jLabel19, GroupLayout.PREFERRED_SIZE, 120,
																GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(LayoutStyle.UNRELATED)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(textTotalLiquido, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
												.add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)))
								.add(guiaCadastroLayout.createSequentialGroup()
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(guiaCadastroLayout.createSequentialGroup()
														.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
																.add(textCOO, GroupLayout.DEFAULT_SIZE, 95,
																		Short.MAX_VALUE)
																.add(jLabel10, GroupLayout.PREFERRED_SIZE, 95,
																		GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.RELATED)
														.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
																.add(jLabel1, GroupLayout.PREFERRED_SIZE, 95,
																		GroupLayout.PREFERRED_SIZE)
																.add(textCRO, GroupLayout.DEFAULT_SIZE, 95,
																		Short.MAX_VALUE))
														.addPreferredGap(LayoutStyle.RELATED)
														.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING,
																false)
																.add(guiaCadastroLayout.createSequentialGroup()
																		.add(jLabel8, GroupLayout.PREFERRED_SIZE, 95,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(jLabel15, GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
																.add(guiaCadastroLayout.createSequentialGroup()
																		.add(textCRZ, GroupLayout.DEFAULT_SIZE, 95,
																				Short.MAX_VALUE)
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(textGT, GroupLayout.PREFERRED_SIZE, 153,
																				GroupLayout.PREFERRED_SIZE))))
												.add(guiaCadastroLayout.createSequentialGroup()
														.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING,
																false)
																.add(jLabel7, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(comboECFCad, 0, 330, Short.MAX_VALUE))
														.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
																.add(guiaCadastroLayout.createSequentialGroup()
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(jLabel13, GroupLayout.PREFERRED_SIZE, 125,
																				GroupLayout.PREFERRED_SIZE))
																.add(guiaCadastroLayout.createSequentialGroup()
																		.add(6, 6, 6)
																		.add(dataMovimentoCad,
																				GroupLayout.PREFERRED_SIZE, 120,
																				GroupLayout.PREFERRED_SIZE)))))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(guiaCadastroLayout.createSequentialGroup()
														.add(jLabel14, GroupLayout.PREFERRED_SIZE, 118,
																GroupLayout.PREFERRED_SIZE)
														.add(0, 0, Short.MAX_VALUE))
												.add(textVendaBrutaDiaria, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(GroupLayout.TRAILING, dataEmissao, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
						.add(43, 43, 43)));
		// Linked widths make each label as wide as the field beneath it.
		guiaCadastroLayout.linkSize(new Component[] { jLabel1, textCRO }, GroupLayout.HORIZONTAL);
		guiaCadastroLayout.linkSize(new Component[] { jLabel10, textCOO }, GroupLayout.HORIZONTAL);
		guiaCadastroLayout.linkSize(new Component[] { jLabel8, textCRZ }, GroupLayout.HORIZONTAL);
		guiaCadastroLayout.setVerticalGroup(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(guiaCadastroLayout.createSequentialGroup()
						.addContainerGap(26, Short.MAX_VALUE)
						.add(guiaCadastroLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(jLabel7)
								.add(jLabel13, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
								.add(jLabel14, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED, 21, Short.MAX_VALUE)
						.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING, dataEmissao, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
								.add(GroupLayout.TRAILING, comboECFCad, GroupLayout.PREFERRED_SIZE, 21,
										GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.TRAILING, dataMovimentoCad, GroupLayout.DEFAULT_SIZE, 21,
										Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.UNRELATED, 26, Short.MAX_VALUE)
						.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(guiaCadastroLayout.createSequentialGroup()
										.add(jLabel10, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
										.add(4, 4, 4)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.BASELINE)
												.add(textCOO, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
												.add(textCRO, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE)))
								.add(jLabel1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
								.add(GroupLayout.TRAILING, guiaCadastroLayout.createSequentialGroup()
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.BASELINE)
												.add(jLabel8, GroupLayout.PREFERRED_SIZE, 15,
														GroupLayout.PREFERRED_SIZE)
												.add(jLabel15, GroupLayout.PREFERRED_SIZE, 15,
														GroupLayout.PREFERRED_SIZE)
												.add(jLabel12, GroupLayout.PREFERRED_SIZE, 15,
														GroupLayout.PREFERRED_SIZE))
										.add(4, 4, 4)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.BASELINE)
												.add(textCRZ, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE)
												.add(textGT, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE)
												.add(textVendaBrutaDiaria, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE))))
						.addPreferredGap(LayoutStyle.RELATED, 124, Short.MAX_VALUE)
						.add(guiaCadastroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING, guiaCadastroLayout.createSequentialGroup()
										.add(jLabel17, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
										.add(27, 27, 27))
								.add(GroupLayout.TRAILING, guiaCadastroLayout.createSequentialGroup()
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.BASELINE)
												.add(jLabel2)
												.add(jLabel19, GroupLayout.PREFERRED_SIZE, 15,
														GroupLayout.PREFERRED_SIZE))
										.add(6, 6, 6)
										.add(guiaCadastroLayout.createParallelGroup(GroupLayout.BASELINE)
												.add(textDescontos, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE)
												.add(textCancelamentos, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE)
												.add(textTotalLiquido, GroupLayout.PREFERRED_SIZE, 21,
														GroupLayout.PREFERRED_SIZE))))
						.addContainerGap(13, Short.MAX_VALUE)));
		guiaCadastroLayout.linkSize(new Component[] { jLabel1, jLabel10, jLabel12, jLabel13, jLabel14, jLabel15,
		        jLabel17, jLabel19, jLabel7, jLabel8 }, GroupLayout.VERTICAL);
		guiaCadastroLayout.linkSize(new Component[] { dataEmissao, dataMovimentoCad }, GroupLayout.VERTICAL);
		guiaCadastroLayout.linkSize(new Component[] { textCOO, textCRO, textCRZ, textCancelamentos, textDescontos,
		        textGT, textVendaBrutaDiaria }, GroupLayout.VERTICAL);

		// Added first, so the form is tab 0; the later addTab calls make the search tab 1 and the
		// listing tab 2.
		guiaPrincipal.addTab("Cadastro", guiaCadastro);

		botaoLimpar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoLimpar_Gde.gif"))); // NOI18N
		botaoLimpar.setMnemonic('l');
		botaoLimpar.setText("Limpar");
		botaoLimpar.setHorizontalTextPosition(SwingConstants.RIGHT);
		botaoLimpar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoLimparActionPerformed(evt);
			}
		});

		botaoPesquisar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoPesquisar.gif"))); // NOI18N
		botaoPesquisar.setMnemonic('p');
		botaoPesquisar.setText("Pesquisar");
		botaoPesquisar.setHorizontalTextPosition(SwingConstants.RIGHT);
		botaoPesquisar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botaoPesquisarActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(0, 23, Short.MAX_VALUE));

		jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel6.setText("Movimento");

		dataMovimentoPesquisa.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		jLabel16.setText("ECF");

		// popularComboEcf sets the real model when the constructor runs.
		comboECF.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboECF.setPreferredSize(new Dimension(55, 19));

		GroupLayout guiaConsultaLayout = new GroupLayout(guiaConsulta);
		guiaConsulta.setLayout(guiaConsultaLayout);
		guiaConsultaLayout.setHorizontalGroup(guiaConsultaLayout.createParallelGroup(GroupLayout.LEADING)
				.add(guiaConsultaLayout.createSequentialGroup()
						.addContainerGap()
						.add(guiaConsultaLayout.createParallelGroup(GroupLayout.LEADING)
								.add(guiaConsultaLayout.createSequentialGroup()
										.add(guiaConsultaLayout.createParallelGroup(GroupLayout.LEADING)
												.add(dataMovimentoPesquisa, GroupLayout.PREFERRED_SIZE, 126,
														GroupLayout.PREFERRED_SIZE)
												.add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, 126,
														GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(guiaConsultaLayout.createParallelGroup(GroupLayout.LEADING)
												.add(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(GroupLayout.TRAILING, comboECF, 0, 461, Short.MAX_VALUE)))
								.add(guiaConsultaLayout.createSequentialGroup()
										.add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(botaoPesquisar)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(botaoLimpar)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		guiaConsultaLayout.linkSize(new Component[] { botaoLimpar, botaoPesquisar }, GroupLayout.HORIZONTAL);
		guiaConsultaLayout.setVerticalGroup(guiaConsultaLayout.createParallelGroup(GroupLayout.LEADING)
				.add(guiaConsultaLayout.createSequentialGroup()
						.addContainerGap()
						.add(guiaConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
								.add(jLabel6, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.add(jLabel16))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(guiaConsultaLayout.createParallelGroup(GroupLayout.LEADING)
								.add(dataMovimentoPesquisa, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
								.add(comboECF, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(guiaConsultaLayout.createParallelGroup(GroupLayout.TRAILING)
								.add(guiaConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(botaoLimpar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
										.add(botaoPesquisar, GroupLayout.PREFERRED_SIZE, 23,
												GroupLayout.PREFERRED_SIZE))
								.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(239, Short.MAX_VALUE)));
		guiaConsultaLayout.linkSize(new Component[] { botaoLimpar, botaoPesquisar, jPanel2 }, GroupLayout.VERTICAL);
		guiaConsultaLayout.linkSize(new Component[] { comboECF, dataMovimentoPesquisa }, GroupLayout.VERTICAL);

		guiaPrincipal.addTab("Consulta", guiaConsulta);

		jScrollPane1.setAutoscrolls(true);

		// atualizarGrid replaces this model in the constructor.
		jTableListagemReducoes
		        .setModel(new DefaultTableModel(new Object[][] { { null, null, null, null },
		                { null, null, null, null }, { null, null, null, null }, { null, null, null, null } },
		                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		jTableListagemReducoes.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// Routes clicks to the handler, which acts only on double-clicks.
				jTableListagemReducoesMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(jTableListagemReducoes);

		GroupLayout guiaListagemLayout = new GroupLayout(guiaListagem);
		guiaListagem.setLayout(guiaListagemLayout);
		guiaListagemLayout.setHorizontalGroup(guiaListagemLayout.createParallelGroup(GroupLayout.LEADING).add(
				guiaListagemLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		guiaListagemLayout.setVerticalGroup(guiaListagemLayout.createParallelGroup(GroupLayout.LEADING).add(
				GroupLayout.TRAILING,
				guiaListagemLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		guiaPrincipal.addTab("Listagem", guiaListagem);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(tooBarBotoes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(GroupLayout.TRAILING, guiaPrincipal, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
				layout.createSequentialGroup().add(guiaPrincipal).addPreferredGap(LayoutStyle.RELATED).add(
						tooBarBotoes, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)));

		pack();
	}

	/**
	 * Only resets the search filters; the form and the grid are left untouched.
	 */
	private void botaoLimparActionPerformed(ActionEvent evt) {
		limparCamposPesquisa();
	}

	/**
	 * Acts on double-click only; the first click of the pair has already selected the row, so
	 * getSelectedRow points at the clicked record.
	 */
	private void jTableListagemReducoesMouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			if (jTableListagemReducoes.getSelectedRow() != -1) {
				TableModelGenerico<ReducaoZ> modelo = (TableModelGenerico) jTableListagemReducoes.getModel();
				if (modelo.getItem(jTableListagemReducoes.getSelectedRow()) != null) {
					ReducaoZ reducaoDto = modelo.getItem(jTableListagemReducoes.getSelectedRow());
					mostrarNaTela(reducaoDto);
				}
			} else {
				DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
			}
		}
	}

	/**
	 * The wait cursor is always reset, because consultar catches its own exceptions.
	 */
	private void botaoPesquisarActionPerformed(ActionEvent evt) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		consultar();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Only disposes the dialog; nothing in the form is saved.
	 */
	private void formWindowClosing(WindowEvent evt) {
		dispose();
	}

	private void botaoIncluirActionPerformed(ActionEvent evt) {
		// The isEnabled check lets the button state set by configuraBotoes and ConfiguradorBotoes
		// decide whether the action runs.
		if (botaoIncluir.isEnabled()) {
			incluir();
		}
	}

	private void botaoConfirmarActionPerformed(ActionEvent evt) {
		if (botaoConfirmar.isEnabled()) {
			atualizarObjeto();
		}
	}

	private void botaoCancelarActionPerformed(ActionEvent evt) {
		if (botaoCancelar.isEnabled()) {
			cancelarOperacao();
		}
	}

	/**
	 * Deletes the record of the selected grid row after confirmation; with no selection or an id
	 * of 0 it only asks the user to pick a record. Exceptions reaching this catch are logged
	 * without a message, while excluir shows its own errors.
	 */
	private void botaoExcluirActionPerformed(ActionEvent evt) {
		try {
			if (botaoExcluir.isEnabled()) {
				int id = getCodigoTabela();

				if (id > 0) {
					if (DesktopUtil.confirmarOperacao(this, "Confirma a exclusão do registro?")) {
						excluir(id);
						// Clears the form after the delete, so reducaoz no longer points at the
						// removed record.
						limparCampos();
					}
				} else {
					DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
				}
			}
		} catch (Exception e) {
			Log.erro(this, e);
		}
	}

	/**
	 * Builds a closing event only to reuse formWindowClosing, which disposes the dialog.
	 */
	private void botaoSairActionPerformed(ActionEvent evt) {
		formWindowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) {
		});
	}

	private void guiaPrincipalStateChanged(ChangeEvent evt) {
		// Keeps the toolbar in step with the tab now showing.
		configuraBotoes();
	}

	private void guiaPrincipalMouseClicked(MouseEvent evt) {
		configuraBotoes();
	}
}
