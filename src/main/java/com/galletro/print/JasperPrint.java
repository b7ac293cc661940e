/*
 * Command-line tool that compiles a JasperReports template, fills it, optionally from an XML data
 * file, and exports the result to a file format, to a named printer, or to one file per page, then
 * can mail and delete the output. main builds an instance, loadArgs turns the parsed options into
 * fields, and operate then runs the pipeline, so loadArgs must come first. Each export runs on a
 * fresh instance that sees only its arguments and the static per-page name list, which operate
 * sets and the exporters read. Failures are logged and end the process with exit code 1.
 */
package com.galletro.print;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.JRXmlExporter;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.log4j.Logger;

/**
 * Implements Constants only to use its option letters and keys without qualification.
 */
public class JasperPrint implements Constants {
    private static final Logger LOGGER = Logger.getLogger(JasperPrint.class);

    /**
     * Set by loadArgs and null until then.
     */
    private CommandLine cmd = null;
    /**
     * Shared by all instances and filled once in the static block below, when the class loads and
     * before main runs.
     */
    private static Options options = null;
    private String outFileName = null;
    /**
     * Stays pdf unless -f is given or operate switches it to match the output file's extension.
     */
    private String outFileFormat = DEFAULT_FORMAT;
    private String inDataFile = null;
    private String reportFileName = null;
    private boolean doCompile = false;
    /**
     * Set by -r; operate then removes the -o file after export and mail.
     */
    private boolean doDelete = false;
    private boolean doDeleteXml = false;
    /**
     * Set by -q; operate ignores it for the print format.
     */
    private boolean doSaveSeparatly = false;
    private String printerName = null;
    private String emails = null;
    private String subject = null;
    private String body = null;
    /**
     * Static so the fresh instances that run each export see the per-page names operate stored; an
     * empty list means a single output file.
     */
    private static List fileNames = new ArrayList();
    /**
     * Raw -n value; getNumberOfCopies reads any value of zero or below as 1.
     */
    private int numberOfCopies = 1;

    static {
        // Letters come from Constants; the boolean says whether the option takes a value, e.g. -t
        // takes a path while -c takes none.
        options = new Options();
        options.addOption(TEMPLATE_LOCATION_OPTION, true, "Template file location");
        options.addOption(COMPILE_OPTION, false, "Compile option");
        options.addOption(PRINTER_OPTION, true, "Printer location option");
        options.addOption(DATA_LOCATION_OPTION, true, "Data file location");
        options.addOption(FORMAT_OPTION, true, "Format option. \nPossible values: pdf, xls, xml, txt, rtf, print. pdf by default ");
        options.addOption(OUTPUT_FILE_OPTION, true, "Output file.");
        options.addOption(DELETE_AFTER_GENERATION, false, "Delete generated file.");
        options.addOption(DELETE_DATA_AFTER_GENERATION, false, "Delete data source file after generation.");
        options.addOption(NUMBER_OF_COPIES, true, "Number of copies to print.");
        options.addOption(EMAIL_OPTION, true, "Email address[es], delimiter ','.");
        options.addOption(SUBJECT_OPTION, true, "Email subject.");
        options.addOption(BODY_OPTION, true, "Email body text.");
        options.addOption(SAVE_EACH_PAGE_ON_FILE, false, "Save each page separatly.");
    }

    /**
     * loadArgs may exit and fills every field that operate reads, so it must run before operate.
     */
    public static void main(String[] args) throws Exception {
        JasperPrint printUtil = new JasperPrint();
        printUtil.loadArgs(args);
        printUtil.operate();
    }


    /**
     * Order matters: compile if needed, parse data, fill copies, fill once, settle the format,
     * plan page files, export, email, then delete. Deleting before emailing would send a missing
     * file.
     */
    private void operate() throws Exception {
        // Holds one filled report per copy, used only for multi-copy printing.
        List printList = new ArrayList();
        JRXmlDataSource jrxmlds = null;
        // Stays empty when no data file is given, so the fill then gets no parameters.
        HashMap hm = new HashMap();

        try {
            // A .jrxml template is always compiled before filling. With -c the program exits right
            // after compiling, with exit code 0, and produces no output.
            if (isDoCompile() || ("jrxml".equals(getFileExtension(getReportFileName()).toLowerCase()))) {
                // compileReportToFile returns the name of the compiled file, so later fills load
                // the compiled report instead of the source.
                setReportFileName(JasperCompileManager.compileReportToFile(getReportFileName()));
                if (isDoCompile()) {
                    System.exit(0);
                }
            }

        if (getInDataFile() != null) {
            // Records are the row children of the document root, e.g. a root named data gives
            // /data/row.
            String recordPath = "";

            XmlParser xp = new XmlParser();
            xp.setFileName(getInDataFile());
            xp.parse();
            String rootElName = xp.getRootName();
            // A null root name means the data file gave no root; the run stops with exit code 1
            // before any fill.
            if (rootElName == null) {
                LOGGER.error("Error parsing xml file: " + getInDataFile());
                System.exit(1);
            } else {
                recordPath = "/" + rootElName + "/row";
            }

            // The parser's parameter map replaces the empty one and is passed to every fill below.
            hm = xp.getParameters();


            if ("print".equals(getOutFileFormat().toLowerCase()) &&
                getNumberOfCopies() > 1
            ) {
                // A new data source per copy so each fill starts at the first record;
                // NUMBER_OF_COPY runs from 1 to n so the template can tell copies apart. Example:
                // -n 3 fills three reports into printList with copy numbers 1, 2 and 3.
                for (int i = 1; i <= getNumberOfCopies(); i++) {
                    jrxmlds = new JRXmlDataSource(getInDataFile(), recordPath);
                    hm.put(NUMBER_OF_COPY, new Integer(i));
                    printList.add(JasperFillManager.fillReport(getReportFileName(), hm, jrxmlds));
                }
            } else {
                // Single-fill case: the data source is built here and consumed by the one fill
                // below.
                jrxmlds = new JRXmlDataSource(getInDataFile(), recordPath);
            }
        }

            net.sf.jasperreports.engine.JasperPrint print = null;
            // Skipped for multi-copy printing, where print stays null and printList carries the
            // filled copies instead. Without a data file the copies are filled here, with no data.
            if (!"print".equals(getOutFileFormat().toLowerCase()) ||
                    getNumberOfCopies() <= 1) {
                print = JasperFillManager.fillReport(getReportFileName(), hm, jrxmlds);
            } else if (getInDataFile() == null) {
                for (int i = 1; i <= getNumberOfCopies(); i++) {
                    hm.put(NUMBER_OF_COPY, new Integer(i));
                    printList.add(JasperFillManager.fillReport(getReportFileName(), hm, jrxmlds));
                }
            }
            // The output file's extension overrides the format when it is html, txt, rtf, xml or
            // xls and differs from it. Example: -f pdf -o out.xls exports xls, while -f xls -o
            // out.pdf stays xls because pdf is not in the list. A missing -o gives an empty
            // extension and changes nothing.
            if (!getOutFileFormat().toLowerCase().equals(getFileExtension(getOutFileName()).toLowerCase()) &&
                    (getFileExtension(getOutFileName()).toLowerCase().equals("html") ||
                            getFileExtension(getOutFileName()).toLowerCase().equals("txt") ||
                            getFileExtension(getOutFileName()).toLowerCase().equals("rtf") ||
                            getFileExtension(getOutFileName()).toLowerCase().equals("xml") ||
                            getFileExtension(getOutFileName()).toLowerCase().equals("xls"))) {
                setOutFileFormat(getFileExtension(getOutFileName()).toLowerCase());
            }

            if (isDoSaveSeparatly() &&
                    !"print".equals(getOutFileFormat().toLowerCase())
                    ) {
                // Local list that shadows the static one until setFileNames stores it.
                List fileNames = new ArrayList();

                if (print.getPages().size() > 0) {
                    String fileName = "";
                    // Each name is the -o name plus a suffix: .1, .2 and so on, with the last page
                    // named .END. Example: 3 pages and -o r.pdf give r.pdf.1, r.pdf.2, r.pdf.END;
                    // one page gives only r.pdf.END.
                    for (int i = 0; i < print.getPages().size(); i++) {
                        fileName = getOutFileName();
                        if (print.getPages().size() > 1) {
                            if (i + 1 != print.getPages().size()) {

                                fileName = fileName.concat(POINT).concat(new Integer(i + 1).toString());
                            } else {
                                fileName = fileName.concat(POINT).concat(END);
                            }
                        } else {
                            fileName = fileName.concat(POINT).concat(END);
                        }
                        fileNames.add(fileName);
                    }
                    // Stored in the static field so the exporter instances below read these names;
                    // with zero pages nothing is set and the list stays empty.
                    setFileNames(fileNames);
                }
            }

            // Formats are compared lowercased; any value not matched here, pdf included, falls
            // through to the pdf export.
            if ("html".equals(getOutFileFormat().toLowerCase())) {
                new JasperPrint().htmlExport(print, getOutFileName());
            } else if ("txt".equals(getOutFileFormat().toLowerCase())) {
                new JasperPrint().plainTextExport(print, getOutFileName());
            } else if ("rtf".equals(getOutFileFormat().toLowerCase())) {
                new JasperPrint().rtfExport(print, getOutFileName());
            } else if ("xml".equals(getOutFileFormat().toLowerCase())) {
                new JasperPrint().xmlExport(print, getOutFileName());
            } else if ("xls".equals(getOutFileFormat().toLowerCase())) {
                new JasperPrint().xlsExport(print, getOutFileName());
            }  else if ("print".equals(getOutFileFormat().toLowerCase())) {
                // With one copy the report was filled once above; with more, each filled copy in
                // printList is printed in order.
                if (getNumberOfCopies() == 1){
                    new JasperPrint().printExport(print, getPrinterName());
                }else{
                   new JasperPrint().printListExport(printList, getPrinterName());
                }
            } else//pdf format by default
            {
                new JasperPrint().pdfExport(print, getOutFileName());
            }

            // Mail is sent only for file formats, with the -e value split on commas. The
            // attachments are the per-page files when there are any, else the -o file.
            if (isSendEmail() &&
                    !"print".equals(getOutFileFormat().toLowerCase())) {
                // getEmails is non-null here because isSendEmail required a non-empty value.
                new Emailer().sendMail(getEmails().split(EMAIL_DELIMITER),
                        getSubject(),
                        getBody(),
                        getFileNames().size() > 0 ? (String[]) getFileNames().toArray(new String[0])
                                : new String[] {getOutFileName()});
            }

            // Removes only the file named by -o; skipped for print, which writes no output file.
            if (isDoDelete() &&
                    !"print".equals(getOutFileFormat().toLowerCase())) {
                new File(getOutFileName()).delete();
            }

            if (isDoDeleteXml() &&
                    !"print".equals(getOutFileFormat().toLowerCase())) {
                // Runs last, after every fill has read the data file.
                new File(getInDataFile()).delete();
            }

        } catch (JRException e) {
            // Compile, fill and export errors end the run with exit code 1; the message is only
            // logged.
            LOGGER.error("JRException: " + e);
            System.exit(1);
        } catch (Exception e) {
            LOGGER.error("Exception: " + e);
            System.exit(1);
        }
    }

    /**
     * Parses POSIX-style options and copies them into fields; a syntax error or a missing required
     * option prints help or logs, then exits with code 1 before operate runs.
     */
    private void loadArgs(String[] args) {
        CommandLineParser parser = new PosixParser();
        try {
            cmd = parser.parse(options, args);
        } catch (ParseException e) {
            LOGGER.error("Error parsing arguments: " + e);
            System.exit(1);
        }

        // -t is always required, even with -c.
        if (!cmd.hasOption(TEMPLATE_LOCATION_OPTION)) {
            HelpFormatter formatter = new HelpFormatter();

            formatter.printHelp("java -jar print.jar", options);

            System.exit(1);
        }

        // Without -c, -o is required unless the format is exactly print; this check is
        // case-sensitive, whereas operate lowercases the format. Example: -f print -p P1 passes
        // with no -o, but -f PRINT without -o fails.
        if (!cmd.hasOption(COMPILE_OPTION)) {
            if (!cmd.hasOption(FORMAT_OPTION) &&
                    !cmd.hasOption(OUTPUT_FILE_OPTION) ||
                (cmd.hasOption(FORMAT_OPTION) &&
                        !cmd.getOptionValue(FORMAT_OPTION).equals("print") &&
                        !cmd.hasOption(OUTPUT_FILE_OPTION))
                    ) {
                HelpFormatter formatter = new HelpFormatter();

                formatter.printHelp("Syntax is not correct.\njava -jar print.jar", options);

                System.exit(1);
            }

            // Printing also needs a printer name given with -p.
            if (cmd.hasOption(FORMAT_OPTION) &&
                    "print".equals(cmd.getOptionValue(FORMAT_OPTION)) &&
               !cmd.hasOption(PRINTER_OPTION)
            ) {
                HelpFormatter formatter = new HelpFormatter();

                formatter.printHelp("Printer is not set.\njava -jar print.jar", options);

                System.exit(1);
            }
        }

        // Only options that are present overwrite the field defaults.
        if (cmd.hasOption(TEMPLATE_LOCATION_OPTION))
            setReportFileName(cmd.getOptionValue(TEMPLATE_LOCATION_OPTION));
        if (cmd.hasOption(OUTPUT_FILE_OPTION))
            setOutFileName(cmd.getOptionValue(OUTPUT_FILE_OPTION));
        if (cmd.hasOption(FORMAT_OPTION))
            setOutFileFormat(cmd.getOptionValue(FORMAT_OPTION));
        if (cmd.hasOption(DATA_LOCATION_OPTION))
            setInDataFile(cmd.getOptionValue(DATA_LOCATION_OPTION));
        if (cmd.hasOption(COMPILE_OPTION))
            setDoCompile(true);
        if (cmd.hasOption(PRINTER_OPTION))
            setPrinterName(cmd.getOptionValue(PRINTER_OPTION));

        if (cmd.hasOption(EMAIL_OPTION))
            setEmails(cmd.getOptionValue(EMAIL_OPTION));
        if (cmd.hasOption(SUBJECT_OPTION))
            setSubject(cmd.getOptionValue(SUBJECT_OPTION));
        if (cmd.hasOption(BODY_OPTION))
            setBody(cmd.getOptionValue(BODY_OPTION));

        if (cmd.hasOption(DELETE_AFTER_GENERATION))
            setDoDelete(true);
        if (cmd.hasOption(DELETE_DATA_AFTER_GENERATION))
            setDoDeleteXml(true);

        if (cmd.hasOption(SAVE_EACH_PAGE_ON_FILE))
            setDoSaveSeparatly(true);

        if (cmd.hasOption(NUMBER_OF_COPIES)) {
            try {
                // A value Integer.valueOf cannot parse is ignored and one copy remains, e.g. -n
                // two prints once.
                setNumberOfCopies(Integer.valueOf(cmd.getOptionValue(NUMBER_OF_COPIES)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only for a non-null, non-empty -e value.
     */
    private boolean isSendEmail() {
        String emails = getEmails();
        return (emails != null && emails.length() > 0);
    }

    /**
     * Takes the text after the last dot of the absolute path, e.g. report.jrxml gives jrxml. Null
     * or empty input gives an empty string; with no dot, lastIndexOf gives -1, the start becomes 0
     * and the whole absolute path is returned.
     */
    private String getFileExtension(String location) {
        String extension = "";
        if (location != null && location.length() > 0) {
            File sourceFile = new File(location);
            int dotPos = sourceFile.getAbsolutePath().lastIndexOf(".") + 1;
            extension = sourceFile.getAbsolutePath().substring(dotPos);
        }
        return extension;
    }

    /**
     * With per-page names set, exports page i to name i, one export call per page; otherwise the
     * whole report goes to out. The other file exporters below follow the same pattern.
     */
    private void pdfExport(net.sf.jasperreports.engine.JasperPrint print, String out) {
        try {
            JRPdfExporter pdfExporter = new JRPdfExporter();
            pdfExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            if (getFileNames() != null && getFileNames().size() > 0) {
                for (int i = 0; i < getFileNames().size(); i++) {
                    // Reads the static list directly; getFileNames returns that same list, so
                    // sizes and names agree.
                    pdfExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileNames.get(i));
                    pdfExporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(i));
                    pdfExporter.exportReport();
                }
            } else {
                pdfExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out);
                pdfExporter.exportReport();
            }
        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    private void htmlExport(net.sf.jasperreports.engine.JasperPrint print, String out) {
        try {
            JRHtmlExporter htmlExporter = new JRHtmlExporter();
            htmlExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            if (getFileNames() != null && getFileNames().size() > 0) {
                for (int i = 0; i < getFileNames().size(); i++) {
                    htmlExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileNames.get(i));
                    htmlExporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(i));
                    htmlExporter.exportReport();
                }
            } else {
                htmlExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out);
                htmlExporter.exportReport();
            }
        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    private void plainTextExport(net.sf.jasperreports.engine.JasperPrint print, String out) {
        try {
            JRTextExporter textExporter = new JRTextExporter();
            textExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            // Sets a character cell of 10 by 10, which the text exporter uses to lay the page onto
            // a character grid.
            textExporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, new Integer(10));
            textExporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, new Integer(10));
            if (getFileNames() != null && getFileNames().size() > 0) {
                for (int i = 0; i < getFileNames().size(); i++) {
                    textExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileNames.get(i));
                    textExporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(i));
                    textExporter.exportReport();
                }
            } else {
                textExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out);
                textExporter.exportReport();
            }
        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    private void rtfExport(net.sf.jasperreports.engine.JasperPrint print, String out) {
        try {
            JRRtfExporter rtfExporter = new JRRtfExporter();
            rtfExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            if (getFileNames() != null && getFileNames().size() > 0) {
                for (int i = 0; i < getFileNames().size(); i++) {
                    rtfExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileNames.get(i));
                    rtfExporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(i));
                    rtfExporter.exportReport();
                }
            } else {
                rtfExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out);
                rtfExporter.exportReport();
            }
        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    private void xlsExport(net.sf.jasperreports.engine.JasperPrint print, String out) {
        try {
            JRXlsExporter xlsExporter = new JRXlsExporter();
            xlsExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            // Leaves cell backgrounds unpainted and drops empty space between rows in the sheet.
            xlsExporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
            xlsExporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            if (getFileNames() != null && getFileNames().size() > 0) {
                for (int i = 0; i < getFileNames().size(); i++) {
                    xlsExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileNames.get(i));
                    xlsExporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(i));
                    xlsExporter.exportReport();
                }
            } else {
                xlsExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out);
                xlsExporter.exportReport();
            }
        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    private void xmlExport(net.sf.jasperreports.engine.JasperPrint print, String out) {
        try {
            JRXmlExporter xmlExporter = new JRXmlExporter();
            xmlExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            if (getFileNames() != null && getFileNames().size() > 0) {
                for (int i = 0; i < getFileNames().size(); i++) {
                    xmlExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileNames.get(i));
                    xmlExporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(i));
                    xmlExporter.exportReport();
                }
            } else {
                xmlExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out);
                xmlExporter.exportReport();
            }
        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    /**
     * Sends one print job to the printer named by -p, with both dialogs off so the job runs
     * without waiting for user input.
     */
    private void printExport(net.sf.jasperreports.engine.JasperPrint print, String printerLocation) {

        try {
            PrinterName printerName = new PrinterName(printerLocation, null);
            PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
            printServiceAttributeSet.add(printerName);

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
            exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET, printServiceAttributeSet);
            exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, Boolean.FALSE);
            exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, Boolean.FALSE);
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            // Each job asks for one copy; several copies are separate filled reports sent one by
            // one through printListExport.
            aset.add(new Copies(1));
            exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, aset);

            exporter.exportReport();

        } catch (JRException e) {
            LOGGER.error("JRException: " + e);
            System.exit(1);
        }
    }

    /**
     * Prints each filled copy in list order, one job per copy, through printExport.
     */
    private void printListExport(List list, String printerLocation) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            net.sf.jasperreports.engine.JasperPrint print = (net.sf.jasperreports.engine.JasperPrint) iterator.next();
            printExport(print, printerLocation);
        }
    }


    private boolean isDoCompile() {
        return doCompile;
    }

    private void setDoCompile(boolean doCompile) {
        this.doCompile = doCompile;
    }

    private String getInDataFile() {
        return inDataFile;
    }

    private void setInDataFile(String inDataFile) {
        this.inDataFile = inDataFile;
    }

    private String getOutFileFormat() {
        return outFileFormat;
    }

    private void setOutFileFormat(String outFileFormat) {
        this.outFileFormat = outFileFormat;
    }

    private String getOutFileName() {
        return outFileName;
    }

    private void setOutFileName(String outFileName) {
        this.outFileName = outFileName;
    }

    private String getPrinterName() {
        return printerName;
    }

    private void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    private String getReportFileName() {
        return reportFileName;
    }

    private void setReportFileName(String reportFileName) {
        this.reportFileName = reportFileName;
    }

    /**
     * Returns an empty string when -b was not given, so the mail call never gets a null body.
     */
    public String getBody() {
        if (body == null) {
            return "";
        }
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    /**
     * Same null-to-empty rule as getBody, for the -s subject.
     */
    public String getSubject() {
        if (subject == null) {
            return "";
        }
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isDoDelete() {
        return doDelete;
    }

    public void setDoDelete(boolean doDelete) {
        this.doDelete = doDelete;
    }

    public boolean isDoDeleteXml() {
        return doDeleteXml;
    }

    public void setDoDeleteXml(boolean doDeleteXml) {
        this.doDeleteXml = doDeleteXml;
    }

    /**
     * Zero or negative counts, e.g. -n 0 or -n -2, read as 1.
     */
    public int getNumberOfCopies() {
        if (numberOfCopies <= 0) {
            return 1;
        }
        return numberOfCopies;
    }

    public void setNumberOfCopies(int numberOfCopies) {
        this.numberOfCopies = numberOfCopies;
    }

    public boolean isDoSaveSeparatly() {
        return doSaveSeparatly;
    }

    public void setDoSaveSeparatly(boolean doSaveSeparatly) {
        this.doSaveSeparatly = doSaveSeparatly;
    }

    /**
     * Returns the shared static list, empty unless operate stored per-page names.
     */
    public List getFileNames() {
        return fileNames;
    }

    /**
     * Replaces the shared static list seen by every instance, including the fresh exporter
     * instances.
     */
    public void setFileNames(List fileNames) {
        JasperPrint.fileNames = fileNames;
    }
}
