package br.com.pi.utilitario.visao.util;

import java.awt.Color;
import java.awt.FontMetrics;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Column model that sizes each column from the table's font and picks its cell renderer. The
 * custom renderer, when given, wins over the per-type alignment renderers.
 */
public final class ColumnModelGenerico extends DefaultTableColumnModel
{
    /**
    Cores disponíveis para o fundo das linhas do JTable: AZUL_CLARO ou CINZA.
    **/
    public static final Color AZUL_CLARO = new Color(230, 232, 250),
    CINZA = new Color( 215, 210, 215 );
    /**
     * Kept after construction because every column's header width is measured with it when the
     * column is created.
     */
    private FontMetrics fm;
    // Atributo 'fm' armazena as métricas da fonte do JTable.
    private int digito,letra;
    // Atributo 'digito' armazena a largura do dígito '0' com a fonte
    // utilizada pelo JTable.
    // Atributo 'letra' armazena a largura da letra 'M' com a fonte
    // utilizada pelo JTable.
    private TableCellRenderer configuracaoCelulaEnvioArquivo;
    /*Atributo 'configuracaoCelulaEnvioArquivo' armazena o renderer personalizado
    que, quando informado, é utilizado em todas as colunas.
     */
    private TableCellRenderer alinharNumerico,alinharString,alinharBooleano;
    /*Atributo 'alinharNumerico' alinha as colunas de números para a direita.
    Atributo 'alinharString' alinha as colunas de texto para a esquerda.
    Atributo 'alinharBooleano' alinha as colunas de marcar ou desmarcar para
    o centro.*/
    /**
    Construtor da classe utilizado basicamente para alinhar as colunas da tabela
    para a direita se for número, para esquerda se for string e o booleano para o centro.
    */
    public ColumnModelGenerico(FontMetrics fm)
    {
        // Chama o método privado responsável por inicializar a fonte.
        inicializarFonts(fm);
        // Chama o método que alinha as colunas
        alinharColuna();
    }
    /**
    Construtor da classe que utiliza um renderer personalizado em todas as colunas.
    */
    public ColumnModelGenerico(FontMetrics fm,TableCellRenderer cellRenderer)
    {
        // Chama o método privado responsável por inicializar a fonte.
        inicializarFonts(fm);
        // Define o renderer personalizado usado em todas as colunas.
        this.configuracaoCelulaEnvioArquivo = cellRenderer;
    }
    /**
    Construtor que permite zebrar as linhas da tabela com a cor informada.
    **/
    public ColumnModelGenerico(FontMetrics fm,boolean isZebrar,Color corZebra)
    {
        // Chama o método privado responsável por inicializar a fonte.
        inicializarFonts(fm);
        // Sem zebra apenas alinha as colunas; com zebra só aplica se a cor for informada.
        if(isZebrar == false)
            // Chama o método que alinha as colunas
            alinharColuna();
        else
            if(corZebra != null)
                alinharColunaZebra(corZebra);
    }
    /**
    Método privado responsável por inicializar a fonte.
    **/
    private void inicializarFonts(FontMetrics fm)
    {
        // fm must not be null: stringWidth is called on it at once, so a null fails the
        // constructor with a NullPointerException.
        this.fm = fm;
        digito = fm.stringWidth("0");
        letra = fm.stringWidth("M");
    }
    /**
    Método privado responsável por alinhar as colunas utilizando a cor de zebra informada.
    */
    private void alinharColunaZebra(Color corZebra)
    {
        // Booleans, numbers and strings get the same arguments as in alinharColuna. Keep the two
        // methods in step so zebra and plain tables align each type the same way.
        CellRenderUtil formatadorDeColunas = new CellRenderUtil(corZebra);
        alinharBooleano = formatadorDeColunas.alinharZebra(SwingConstants.CENTER);
        alinharNumerico = formatadorDeColunas.alinharZebra(SwingConstants.RIGHT);
        alinharString = formatadorDeColunas.alinharZebra(SwingConstants.LEFT);
    }
    /**
    Método privado responsável por alinhar as colunas de acordo
    com o tipo de dado armazenado na tabela.
    */
    private void alinharColuna()
    {
        CellRenderUtil formatadorDeColunas = new CellRenderUtil();
        alinharBooleano = formatadorDeColunas.alinhar(SwingConstants.CENTER);
        alinharNumerico = formatadorDeColunas.alinhar(SwingConstants.RIGHT);
        alinharString = formatadorDeColunas.alinhar(SwingConstants.LEFT);
    }
    /**
    adicionarColunaNumerica é utilizado para criar a coluna número.
    * @param index Diz a posição do elemento que contem na tabela.
    * @param width Diz o tamanho que a coluna irá ter de acordo com a fonte.
    * @param header diz o nome da coluna.
    */
    public void adicionarColunaNumerica(int index,int width,String header)
    {
        // width arrives as a count of characters and leaves in pixels. For example, 10 digits with
        // a '0' 7 px wide gives a preferred width of 70 px.
        width = width * digito;
        addColumn(criaColunaNumerica(index,width,header));
    }
    /**
    adicionarColunaAlfaNumerica é utilizado para criar a coluna números e alpha, ou seja, string.
    * @param index Diz a posição do elemento que contem na tabela.
    * @param width Diz o tamanho que a coluna irá ter de acordo com a fonte.
    * @param header diz o nome da coluna.
    */
    public void adicionarColunaAlfaNumerica(int index,int width,String header)
    {
        // Text columns are measured in 'M', a wide letter, so n characters of any letter fit. For
        // example, 20 with an 'M' 11 px wide gives 220 px.
        width = width * letra;
        addColumn(criaColunaString(index,width,header));
    }
    /**
    adicionarColunaBooleana é utilizado para criar a coluna booleana, ou seja,
    onde vai aparecer as opções sim ou não.
    * @param index Diz a posição do elemento que contem na tabela.
    * @param width Diz o tamanho que a coluna irá ter de acordo com a fonte.
    * @param header diz o nome da coluna.
    */
    public void adicionarColunaBooleana(int index,int width,String header)
    {
        // Unlike the other two types, width here is used as pixels as given. It is only raised to
        // the header width.
        TableColumn coluna = criaColunaBooleano(index,width,header);
        JCheckBox checkBox = new JCheckBox();
        // A check box editor lets a click toggle the cell value in place.
        coluna.setCellEditor(new DefaultCellEditor(checkBox));
        addColumn(coluna);
    }
    /**
     * criaColunaNumerica é utilizado para definir a largura da coluna da tabela
     * e fixar o CellRender para números.
     * @param index Diz a posição do elemento que contem na tabela.
     * @param width Diz o tamanho que a coluna irá ter de acordo com a fonte.
     * @param header diz o nome da coluna.
     */
    private TableColumn criaColunaNumerica(int index, int width,String header)
    {
        // The header plus two spaces is a floor on the width, so a column sized for short data
        // still shows its whole title.
        int headerWidth = fm.stringWidth(header + "  ");
        if(width < headerWidth)
            width = headerWidth;
        TableColumn col = new TableColumn(index);
        col.setHeaderValue(header);
        col.setPreferredWidth(width);
        col.setResizable(true);
        // With no custom renderer and no alignment renderer, the column's renderer stays null and
        // JTable falls back to its default renderer for the column class. This happens when zebra
        // was requested with a null colour.
        if(configuracaoCelulaEnvioArquivo != null)
            col.setCellRenderer(configuracaoCelulaEnvioArquivo);
        else if (alinharNumerico != null)
            col.setCellRenderer(alinharNumerico);
        return col;
    }
    /**
     * criaColunaString é utilizado para definir a largura da coluna da tabela
     * e fixar o CellRender para String.
     * @param index Diz a posição do elemento que contem na tabela.
     * @param width Diz o tamanho que a coluna irá ter de acordo com a fonte.
     * @param header diz o nome da coluna.
     */
    private TableColumn criaColunaString(int index, int width,String header)
    {
        int headerWidth = fm.stringWidth(header + "  ");
        if(width < headerWidth)
            width = headerWidth;
        TableColumn col = new TableColumn(index);
        col.setHeaderValue(header);
        col.setPreferredWidth(width);
        col.setResizable(true);
        if(configuracaoCelulaEnvioArquivo != null)
            col.setCellRenderer(configuracaoCelulaEnvioArquivo);
        else if (alinharString != null)
             col.setCellRenderer(alinharString);
        return col;
    }
    /**
     * criaColunaBooleano é utilizado para definir a largura da coluna da tabela
     * e fixar o CellRender para o booleano.
     * @param index Diz a posição do elemento que contem na tabela.
     * @param width Diz o tamanho que a coluna irá ter de acordo com a fonte.
     * @param header diz o nome da coluna.
     */
    private TableColumn criaColunaBooleano(int index, int width,String header)
    {
        int headerWidth = fm.stringWidth(header + "  ");
        if(width < headerWidth)
            width = headerWidth;
        TableColumn col = new TableColumn(index);
        col.setHeaderValue(header);
        col.setPreferredWidth(width);
        // Boolean columns have a fixed width; numeric and text columns stay resizable.
        col.setResizable(false);
        if(configuracaoCelulaEnvioArquivo != null)
            col.setCellRenderer(configuracaoCelulaEnvioArquivo);
        else if (alinharBooleano != null)
             col.setCellRenderer(alinharBooleano);
        return col;
    }
}
