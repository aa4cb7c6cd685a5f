/*
 * Imports NFC-e XML files and stores each product line they contain as a coupon item of a fiscal
 * coupon already stored for the ECF chosen in the combo. The constructor fills the combo with ECFs
 * and sets up the file chooser. The chooser's selection is the state that selecionarArquivo,
 * validar and atualizar share. Confirm checks that an ECF and at least one file are chosen, then
 * hands atualizar to the wait process. atualizar parses every file, inserts the lines not yet
 * stored, deletes each file that went through, and writes a summary of errors into the red text
 * area.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Log;
import br.com.pi.utilitario.ConversorXML;
import br.com.pi.utilitario.controle.ControleAliquota;
import br.com.pi.utilitario.controle.ControleCupomFiscal;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleItem;
import br.com.pi.utilitario.controle.ControleItemCupomFiscal;
import br.com.pi.utilitario.controle.ControleSessao;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.Aliquota;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.Departamento;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.Item;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.dominio.xml.Det;
import br.com.pi.utilitario.dominio.xml.NfceProc;
import br.com.pi.utilitario.util.Constantes;
import br.com.pi.utilitario.util.HibernateUtil;
import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;
import br.com.pi.utilitario.visao.util.DesktopUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.hibernate.Session;
import org.jdesktop.layout.GroupLayout;

import static org.jdesktop.layout.GroupLayout.BASELINE;
import static org.jdesktop.layout.GroupLayout.DEFAULT_SIZE;
import static org.jdesktop.layout.GroupLayout.LEADING;
import static org.jdesktop.layout.GroupLayout.PREFERRED_SIZE;
import static org.jdesktop.layout.GroupLayout.TRAILING;
import static org.jdesktop.layout.LayoutStyle.RELATED;

/**
 * 
 * essa classe tem como objetivo atualizar os dados de um item de cupom fiscal
 * (acrescimo, cancelado, id-cupom-fiscal etc)
 * 
 */
public final class AcertoItemCupomFiscalXml extends JDialog {

    /**
     * Set to multi-selection with only the XML filter; its selected files, not the path text
     * field, decide what gets imported, and limparCampos does not clear this selection.
     */
    private final JFileChooser abrirArquivo;
    /**
     * Controllers are created once per dialog and reused for every file and line of each import.
     */
    private final ControleCupomFiscal controleCupomFiscal;
    private final ControleItem controleItem;
    private final ControleItemCupomFiscal controleItemCupomFiscal;
    private final ControleAliquota controleAliquota;
    private final ControleSessao controleSessao;

    /**
     * initComponents must run first, because preencherComboEcf replaces the model of the combo it
     * creates.
     */
    public AcertoItemCupomFiscalXml(Frame parent, Boolean modal) {
        super(parent, modal);
        initComponents();
        String caminhoIcone = "recursos/core/botoes/utilitario.png";
        // The window icon is read from a path relative to the working directory, while the toolbar
        // icons below come from the classpath through getResource.
        Image icone = new ImageIcon(caminhoIcone).getImage();
        this.setIconImage(icone);
        this.abrirArquivo = new JFileChooser();
        this.controleCupomFiscal = new ControleCupomFiscal();
        this.controleItem = new ControleItem();
        this.controleItemCupomFiscal = new ControleItemCupomFiscal();
        this.controleAliquota = new ControleAliquota(); 
        this.controleSessao = new ControleSessao(); 
        abrirArquivo.setMultiSelectionEnabled(true);
        // With the accept-all filter removed, the XML filter set next is the only one, and
        // atualizar reuses it to pick files inside selected folders.
        abrirArquivo.setAcceptAllFileFilterUsed(false);

        FileFilter filtro = new FileNameExtensionFilter("XML File", "xml");
        abrirArquivo.setFileFilter(filtro);
        preencherComboEcf();
    }    

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanelExecScript = new JPanel();
        txtCaminhoDoArquivo = new JTextField();
        btnCaminho = new JButton();
        jLabelCaminho = new JLabel();
        tooBarBotoes1 = new JToolBar();
        botaoConfirmar = new JButton();
        jPanel4 = new JPanel();
        botaoSair = new JButton();
        jLabel4 = new JLabel();
        comboEcf = new JComboBox<>();
        PanelErro = new JPanel();
        panelMensagem = new JScrollPane();
        mensagem = new JTextArea();

        // Closing the window disposes the dialog, as the exit button does through
        // formWindowClosing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Acerto Item Cupom Fiscal XML");
        setResizable(false);

        jPanelExecScript.setBorder(BorderFactory.createTitledBorder(null, "Executar Script", TitledBorder.LEFT, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 12), new Color(0, 0, 128)));

        txtCaminhoDoArquivo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        txtCaminhoDoArquivo.setDoubleBuffered(true);
        txtCaminhoDoArquivo.setFocusCycleRoot(true);
        txtCaminhoDoArquivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCaminhoDoArquivoActionPerformed(evt);
            }
        });

        btnCaminho.setText("...");
        btnCaminho.setToolTipText("");
        btnCaminho.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnCaminho.setDoubleBuffered(true);
        btnCaminho.setFocusCycleRoot(true);
        btnCaminho.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCaminhoActionPerformed(evt);
            }
        });

        jLabelCaminho.setText("Caminho:");
        jLabelCaminho.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelCaminho.setDoubleBuffered(true);
        jLabelCaminho.setFocusCycleRoot(true);

        GroupLayout jPanelExecScriptLayout = new GroupLayout(jPanelExecScript);
        jPanelExecScript.setLayout(jPanelExecScriptLayout);
        jPanelExecScriptLayout.setHorizontalGroup(
            jPanelExecScriptLayout.createParallelGroup(LEADING)
            .add(TRAILING, jPanelExecScriptLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelExecScriptLayout.createParallelGroup(TRAILING)
                    .add(jLabelCaminho, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanelExecScriptLayout.createSequentialGroup()
                        .add(txtCaminhoDoArquivo)
                        .addPreferredGap(RELATED)
                        .add(btnCaminho, PREFERRED_SIZE, 33, PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanelExecScriptLayout.setVerticalGroup(
            jPanelExecScriptLayout.createParallelGroup(LEADING)
            .add(TRAILING, jPanelExecScriptLayout.createSequentialGroup()
                .add(jLabelCaminho)
                .addPreferredGap(RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanelExecScriptLayout.createParallelGroup(BASELINE)
                    .add(txtCaminhoDoArquivo, PREFERRED_SIZE, 21, PREFERRED_SIZE)
                    .add(btnCaminho, PREFERRED_SIZE, 20, PREFERRED_SIZE))
                .addContainerGap())
        );

        tooBarBotoes1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        tooBarBotoes1.setFloatable(false);
        tooBarBotoes1.setRollover(true);
        tooBarBotoes1.setFont(new Font("Dialog", Font.PLAIN, 10));
        tooBarBotoes1.setName("tooBarBotoes");

        botaoConfirmar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoConfirmar_Gde.gif")));
        botaoConfirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoConfirmar.setName("botaoConfirmar");
        botaoConfirmar.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoConfirmarbotaoConfirmarActionPerformed(evt);
            }
        });
        tooBarBotoes1.add(botaoConfirmar);

        // The empty panel has zero size but may grow to Short.MAX_VALUE, so in the toolbar it
        // takes up the space between the confirm and exit buttons.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        tooBarBotoes1.add(jPanel4);

        botaoSair.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoSair_Gde.gif")));
        botaoSair.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoSair.setName("botaoSair");
        botaoSair.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoSairActionPerformed(evt);
            }
        });
        tooBarBotoes1.add(botaoSair);

        jLabel4.setText("ECF");
        jLabel4.setPreferredSize(new Dimension(600, 14));

        // These placeholder entries are replaced by the ECF list in preencherComboEcf, called from
        // the constructor.
        comboEcf.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboEcf.setMinimumSize(new Dimension(60, 20));
        comboEcf.setPreferredSize(new Dimension(600, 20));

        PanelErro.setBorder(BorderFactory.createTitledBorder(null, "Erros", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(0, 0, 128)));

        mensagem.setColumns(20);
        // Red text, since the area shows only the error summary or the no-error message written by
        // informarErros.
        mensagem.setForeground(new Color(255, 0, 51));
        mensagem.setRows(5);
        mensagem.setBorder(null);
        panelMensagem.setViewportView(mensagem);

        GroupLayout PanelErroLayout = new GroupLayout(PanelErro);
        PanelErro.setLayout(PanelErroLayout);
        PanelErroLayout.setHorizontalGroup(
            PanelErroLayout.createParallelGroup(LEADING)
            .add(PanelErroLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMensagem, DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addContainerGap())
        );
        PanelErroLayout.setVerticalGroup(
            PanelErroLayout.createParallelGroup(LEADING)
            .add(PanelErroLayout.createSequentialGroup()
                .add(19, 19, 19)
                .add(panelMensagem, DEFAULT_SIZE, 50, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(LEADING)
                    .add(jPanelExecScript, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(jLabel4, PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .add(comboEcf, 0, 0, Short.MAX_VALUE)
                    .add(PanelErro, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(tooBarBotoes1, DEFAULT_SIZE, 440, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(LEADING)
            .add(layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jLabel4, PREFERRED_SIZE, -1, PREFERRED_SIZE)
                .addPreferredGap(RELATED)
                .add(comboEcf, PREFERRED_SIZE, 21, PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(jPanelExecScript, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(PanelErro, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addPreferredGap(RELATED, 18, Short.MAX_VALUE)
                .add(tooBarBotoes1, PREFERRED_SIZE, 42, PREFERRED_SIZE)
                .add(0, 0, 0))
        );
        pack();
    }

    /**
     * Pressing Enter in the path field opens the chooser, as the button does; the field only
     * displays the choice.
     */
    private void txtCaminhoDoArquivoActionPerformed(ActionEvent evt) {
        btnCaminhoActionPerformed(evt);
    }

    private void btnCaminhoActionPerformed(ActionEvent evt) {
        selecionarArquivo();
    }

    /**
     * atualizar is passed as a method reference, so it runs only when ExecutaProcessoComAguarde
     * invokes the command, and only after validar has accepted both the ECF and the selection.
     */
    private void botaoConfirmarbotaoConfirmarActionPerformed(ActionEvent evt) {
        if (validar()) {
            ComandoExecutarComAguarde comando = this::atualizar;
            new ExecutaProcessoComAguarde(this, comando);
        }
    }


    /**
     * Loads every ECF and puts the Ecf objects themselves in the combo, so later code casts the
     * selected item back to Ecf; on a DaoException the error is logged and shown and the combo
     * keeps its earlier model.
     */
    private void preencherComboEcf() {
        try {
            List<Ecf> listaEcf = new ControleEcf().getTodos();
            DefaultComboBoxModel model = new DefaultComboBoxModel<>(listaEcf.toArray(new Ecf[0]));
            comboEcf.setModel(model);
        } catch (DaoException ex) {
            Log.erro(this, "Erro ao preencher combo de ECFs", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de ECFs");
        }
    }
    
    /**
     * The coupon is identified by the selected ECF's fabrication number plus the CCF, which is
     * parsed as an int. For example, nNF "123" looks up CCF 123. A non-numeric value throws
     * NumberFormatException, which atualizar counts as a failed file.
     */
    private CupomFiscal buscarCupomFiscal(Session sessao, String ccf){
        Ecf ecf = (Ecf) comboEcf.getSelectedItem();
        String serieEcf = ecf.getNumeroFabricacao();
        CupomFiscal cupom = this.controleCupomFiscal.getCupomPorSerieAndCcf(sessao, serieEcf, Integer.parseInt(ccf));
        return cupom;
    }
    
    /**
     * The product code is parsed as the item id, so "0042" looks up item 42. A lookup failure or a
     * non-numeric code is only logged, and the method returns null.
     */
    private Item buscarItem(Det det) {
        Item item = null;
        try {
            item = this.controleItem.getItemPorId(Integer.parseInt(det.getProd().getcProd()));
        } catch (DaoException | ObjetoNaoEncontradoException | NumberFormatException ex) {
            Log.erro(this,ex.getMessage());
        }
        return item;
    }
    
    /**
     * Looks the rate up by its string key within the session shared by the whole import.
     */
    private Aliquota buscarAliquota(Session sessao, String id){
        return this.controleAliquota.getObjetoPorId(sessao, id);
    }

    private void atualizar() {
        // The counter and the text build up across all files and are shown once by informarErros
        // at the end.
        int quantidadeErros = 0;
        StringBuilder erros = new StringBuilder();
        Session sessao = HibernateUtil.sessaoAtual();
        ConversorXML conversorXML = new ConversorXML();
        // All selected files share one session from HibernateUtil. Any exception within a file,
        // such as a malformed number, a null lookup or a failed save, is caught below and counted
        // as an error, so the remaining files are still processed.
        List<File> arquivos = new ArrayList<>();
        for (File selecionado : abrirArquivo.getSelectedFiles()) {
            // A selected folder stands for the XML files directly in it, as the chooser's filter
            // tells them.
            arquivos.addAll(Arrays.asList(selecionado.isDirectory()
                    ? selecionado.listFiles(arquivo -> arquivo.isFile() && abrirArquivo.getFileFilter().accept(arquivo))
                    : new File[] {selecionado}));
        }
        // Each file is handled inside its own try, so an exception stops only the rest of that
        // file.
        for (File caminho : arquivos) {
            try {
                NfceProc objeto = conversorXML.buscaArquivo(caminho.getAbsolutePath());
                boolean cupomEncontrado = false;
                for(Det item : objeto.getNFe().getInfNFe().getDet()){
                    // The CCF comes from the document header, so it is the same for every line of
                    // a file, and each line's coupon lookup finds the same coupon.
                    String ccf = objeto.getNFe().getInfNFe().getIde().getnNF();
                    ItemCupomFiscal icf = new ItemCupomFiscal();
                    icf.setCupomFiscal(buscarCupomFiscal(sessao, ccf));
                    // se não encontrar o cupom fiscal para o item não continuamos a verificação.
                    if(Objects.nonNull(icf.getCupomFiscal())){
                        if(itemNaoPersistido(Integer.parseInt(item.getIndice()), icf.getCupomFiscal().getId())){
                            // Fields the XML does not carry get fixed values: rate "F1",
                            // department 1, code 0, no markup and not cancelled.
                            icf.setAcrescimo(BigDecimal.ZERO);
                            icf.setAliquota(buscarAliquota(sessao, "F1"));
                            icf.setCancelado(false);
                            icf.setCestaBasica(false);
                            icf.setCodigo(0);
                            icf.setDepartamento(new Departamento(1, true));
                            icf.setDesativado(null);
                            
                            // A missing vDesc means no discount; otherwise the string is parsed as
                            // a BigDecimal, as the other amounts below are.
                            icf.setDesconto(Objects.isNull(item.getProd().getvDesc()) ? BigDecimal.ZERO : new BigDecimal(item.getProd().getvDesc()));
                            icf.setEstoqueAtualizado(true);
                            // Id 0 is set on a new item before it is saved through
                            // atualizarItemCupomFiscal.
                            icf.setId(0);
                            icf.setIndice(Integer.parseInt(item.getIndice()));
                            icf.setItem(buscarItem(item));
                            icf.setMd5_r05("");
                            icf.setModificado(true);
                            icf.setPreco(new BigDecimal(item.getProd().getvUnCom()));
                            // The cost price comes from a second lookup of the same product.
                            icf.setPrecoCusto(buscarItem(item).getPrecoCusto());
                            icf.setQuantidade(new BigDecimal(item.getProd().getqCom()));
                            // tenta achar a sessao atraves do CF
                            icf.setSessao(buscarSessao(icf.getCupomFiscal().getSessao().getId()));
                            // The gross total is vProd as written in the XML, not unit price times
                            // quantity.
                            icf.setTotalBruto(new BigDecimal(item.getProd().getvProd()));
                            icf.setTotalDesconto(BigDecimal.ZERO);
                            // Net total is vProd minus the line discount. For example, vProd
                            // "10.00" and vDesc "1.50" give a gross of 10.00 and a net of 8.50,
                            // while totalDesconto stays zero.
                            icf.setTotalLiquido(new BigDecimal(item.getProd().getvProd()).subtract(icf.getDesconto()));                            
                            persistirItemCupomFiscal(icf);
                        }
                        // Reaching here means the coupon exists and the line was inserted now or
                        // was already stored.
                        cupomEncontrado = true;
                    }else{
                        // A missing coupon adds one error for the file, and the break skips its
                        // remaining lines. Since every line shares the CCF, this happens on the
                        // first line, so the file is kept. A file with no det lines is also kept,
                        // without any error.
                        erros.append("Não encontramos cupom fiscal para esse ccf: ").append(ccf).append("\n");
                        quantidadeErros++;
                        break;
                    }
                }
                // The XML is deleted only after all its lines are stored; a line that fails
                // leaves it in place for another import.
                if (cupomEncontrado) {
                    caminho.delete();
                }
            } catch (Exception ex) {
                // The user sees one message for each failing file, and the file's name also goes
                // into the final summary.
                Log.erro(this, ex.getMessage());
                DesktopUtil.apresentarMensagem(this, "Erro ao importar. " + ex.getMessage());
                erros.append("Erro ao importar o arquivo: ").append(caminho.getName()).append("\n");
                quantidadeErros++;
            }       
        }        
        // Runs after all files, whatever failed. The path field is then cleared, but the chooser
        // selection stays, so confirming again re-reads the same paths.
        DesktopUtil.apresentarMensagem(this, "Processo finalizado.");
        informarErros(erros, quantidadeErros);        
        limparCampos();
    }
    
    /**
     * A DaoException is logged and passed on, so the file fails, is kept and counts as an error.
     */
    private void persistirItemCupomFiscal(ItemCupomFiscal icf) throws DaoException{
        try {
            // A new item with id 0 and an existing one both go through this single update call.
            this.controleItemCupomFiscal.atualizarItemCupomFiscal(icf);
        } catch (DaoException ex) {
            Log.erro(this,">>>persistirItemCupomFiscal(ItemCupomFiscal icf)"+ ex);
            throw ex;
        }
    }

    private void botaoSairActionPerformed(ActionEvent evt) {
        // formWindowClosing ignores the event and just disposes the dialog.
        formWindowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) {
        });
    }

    private void formWindowClosing(WindowEvent evt) {
        dispose();
    }

    // Seleciona arquivos ou diretórios XML para importação
    public void selecionarArquivo() {
        Boolean caminhoInvalido = false;
        // Directories can be chosen too: atualizar imports the XML files directly in each.
        abrirArquivo.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // Only CANCEL_OPTION returns early; any other result goes on to check the selection.
        Integer resultado = abrirArquivo.showOpenDialog(this);
        if (resultado == JFileChooser.CANCEL_OPTION) {
            return;
        }
        // With several files chosen, only the file returned by getSelectedFile is checked for
        // existence.
        if (!abrirArquivo.getSelectedFile().exists()) {
            DesktopUtil.apresentarMensagem(this, "Favor selecionar um arquivo.");
            caminhoInvalido = true;
        }
        if (!caminhoInvalido) {
            // Several selected entries show as "..." because the field holds only one path; one
            // entry shows its absolute path.
            txtCaminhoDoArquivo.setText(abrirArquivo.getSelectedFiles().length > 1 ? "..." : abrirArquivo.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Loads the Sessao by the id held by the coupon's own session, then assigns it to the new
     * item.
     */
    private Sessao buscarSessao(int id){
        return this.controleSessao.getSessaoPorId(id);
    }

    private void limparCampos() {
        txtCaminhoDoArquivo.setText("");
    }

    private boolean validar() {
        Ecf ecf = (Ecf) comboEcf.getSelectedItem();
        // A missing selection or an ECF with id 0 is rejected before the chooser selection is
        // checked.
        if (Objects.isNull(ecf) || ecf.getId() == 0) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("ECF."));
            comboEcf.requestFocus();
            return false;
        }
        // An empty chooser selection, as before any choice, stops the import before atualizar
        // runs.
        if (abrirArquivo.getSelectedFiles().length == 0) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("CAMINHO."));
            abrirArquivo.requestFocus();
            return false;
        }
        return true;
    }
    
    
        /**
     *
     * verifica se existe essa linha no banco de dados
     * @param indice, idCupomFiscal
     */
    private boolean itemNaoPersistido(int indice, int idCupomFiscal) throws DaoException {
        try {
            ItemCupomFiscal jaPosuiEsseItemCupomFiscal = this.controleItemCupomFiscal.jaPosuiEsseItemCupomFiscal(indice, idCupomFiscal);
            // A null result from the lookup means the line is not stored. For example, index 2 of
            // coupon 57 not found gives true, and atualizar inserts it. A DaoException is logged
            // and rethrown, so atualizar counts the file as failed.
            if (!Objects.nonNull(jaPosuiEsseItemCupomFiscal)) {
                return true;
            }
            return false;
        } catch (DaoException ex) {
            Log.erro(this,">>>itemNaoPersistido(int indice)"+ ex);
            throw ex;
        }
    }
    
    /**
     * Zero errors shows a fixed message. Otherwise the collected lines are followed by a blank
     * line and the count. For example, two missing coupons give two "Não encontramos" lines and
     * then "Quantidade de erros: 2". Appending changes the passed builder itself.
     */
    private void informarErros(StringBuilder erros, int quantidadeErros){
        String quebraLinha = "\n";
        if(quantidadeErros == 0){
            mensagem.setText("Nenhum erro encontrado");
            return;
        }
        mensagem.setText(erros.append(quebraLinha).append("Quantidade de erros: ").append(quantidadeErros).toString());
    }
    
    /**
     * A DaoException from saving the coupon is only logged and is not passed on to the caller.
     */
    private void persistirCupomFiscal(String ccf){
        CupomFiscal cupom = montarObjeto(ccf);
        try {
            this.controleCupomFiscal.atualizarCupom(cupom);
        } catch (DaoException ex) {
            Log.erro(this,">>>persistirCupomFiscal(String ccf)"+ ex);
        }
    }
    
    /**
     * The new coupon's id and COO are each the last stored value plus one. For example, a last id
     * of 500 gives 501. The CCF is parsed as an int, so non-numeric text throws
     * NumberFormatException.
     */
    private CupomFiscal montarObjeto(String ccf){
        Ecf ecf = (Ecf) comboEcf.getSelectedItem();
        CupomFiscal cupom = new CupomFiscal();
        cupom.setId(this.controleCupomFiscal.ultimoIdCadastrado() + 1);
        cupom.setCcf(Integer.parseInt(ccf));
        cupom.setCoo(this.controleCupomFiscal.ultimoCooCadastrado() + 1);
        return cupom;
    }

    /**
     * Swing components built by initComponents; comboEcf is declared raw because it holds
     * placeholder strings first and Ecf objects after the constructor loads them.
     */
    private JPanel PanelErro;
    private JButton botaoConfirmar;
    private JButton botaoSair;
    private JButton btnCaminho;
    private JComboBox comboEcf;
    private JLabel jLabel4;
    private JLabel jLabelCaminho;
    private JPanel jPanel4;
    private JPanel jPanelExecScript;
    private JTextArea mensagem;
    private JScrollPane panelMensagem;
    private JToolBar tooBarBotoes1;
    private JTextField txtCaminhoDoArquivo;
}
