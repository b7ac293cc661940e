/*
 * Tests run the command-line program end to end: each launches it in a child JVM inside a fresh
 * temporary folder seeded with the sample template and data file, then checks the exit status, the
 * captured console text and the files left behind. run builds the command, points the child's SMTP
 * port at the test mail server's port, and stores the combined output in the field output, which
 * assertions use as their failure message. The mail test starts an in-process GreenMail server
 * around the run, and the print tests count new files in the cups-pdf folder.
 */
package com.galletro.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lowagie.text.pdf.PdfReader;

/**
 * Runs JasperPrint's main in a child JVM, as a user starts it, in a folder holding the sample
 * template and data file.
 */
public class JasperPrintTest {
    /**
     * The rule gives each test a new empty folder and deletes it afterwards, so files written by
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dir;
    private String output;

    /**
     * The source paths are relative to the working directory, so the tests must run from the
     * project root; Files.copy would fail on an existing target, which a fresh folder rules out.
     */
    @Before
    public void copySamples() throws Exception {
        dir = folder.getRoot();
        for (String name : new String[] {"sample.jrxml", "sample.xml"}) {
            Files.copy(new File("src/test/resources", name).toPath(), new File(dir, name).toPath());
        }
    }

    /** Returns the exit status; what the program printed is kept in output. */
    private int run(String... args) throws Exception {
        // The child uses the test JVM's own java executable and class path, so it sees the
        // compiled program and its libraries; the port flag takes effect because Emailer lets a
        // system property override mail.properties.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dmail.smtp.port=" + ServerSetupTest.SMTP.getPort(),
                "-cp", System.getProperty("java.class.path"), JasperPrint.class.getName()));
        command.addAll(Arrays.asList(args));
        // Standard output and error are merged into one new file, and waitFor blocks until the
        // child exits before the file is read.
        File printed = folder.newFile();
        int status = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(printed).start().waitFor();
        // output is replaced on every run, so a test that runs several times reports only the
        // latest run's text.
        output = new String(Files.readAllBytes(printed.toPath()), StandardCharsets.UTF_8);
        return status;
    }

    /** cups-pdf writes each job that reaches the PDF queue as a file in ~/PDF. */
    private void assertPrintJobs(int jobs, String... args) throws Exception {
        File queue = new File(System.getProperty("user.home"), "PDF");
        // start is taken before the run, so only queue files modified from then on count and older
        // jobs are ignored.
        long start = System.currentTimeMillis();
        assertEquals(output, 0, run(args));
        // Polls at most 120 times at 500 ms, about a minute, stopping once enough jobs appear; the
        // extra second lets any surplus job land, so the check catches too many jobs as well as
        // too few.
        for (int i = 0; i < 120 && printedSince(queue, start) < jobs; i++) {
            Thread.sleep(500);
        }
        Thread.sleep(1000);
        assertEquals(jobs, printedSince(queue, start));
    }

    private static int printedSince(File queue, long start) {
        File[] files = queue.listFiles();
        int count = 0;
        // A missing queue folder makes listFiles return null, which counts as zero jobs instead of
        // throwing.
        for (int i = 0; files != null && i < files.length; i++) {
            count += files[i].lastModified() >= start ? 1 : 0;
        }
        return count;
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private PdfReader pdf(String name) throws Exception {
        return new PdfReader(new File(dir, name).getPath());
    }

    @Test
    public void pdfHoldsEveryRowAndTheRootParameters() throws Exception {
        assertEquals(output, 0, run("-t", "sample.jrxml", "-d", "sample.xml", "-o", "out.pdf"));
        PdfReader reader = pdf("out.pdf");
        assertEquals(2, reader.getNumberOfPages());
        // Decoding as ISO-8859-1 maps each byte to one char, so literal text in the page stream
        // can be searched.
        String first = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        String last = new String(reader.getPageContent(2), StandardCharsets.ISO_8859_1);
        // The sample rows fill two pages: Item01 with the root parameter on the first, Item10 on
        // the second.
        assertTrue(first, first.contains("Customer ACME Ltd") && first.contains("Item01"));
        assertTrue(last, last.contains("Item10"));
    }

    @Test
    public void compileOnlyExitsZeroAndTheJasperFileFillsAPdf() throws Exception {
        assertEquals(output, 0, run("-c", "-t", "sample.jrxml"));
        assertTrue(new File(dir, "sample.jasper").isFile());
        // The second run takes the .jasper file written by -c as its template.
        assertEquals(output, 0, run("-t", "sample.jasper", "-d", "sample.xml", "-o", "out.pdf"));
        assertEquals(2, pdf("out.pdf").getNumberOfPages());
    }

    @Test
    public void formatsComeFromTheExtensionOrFromDashF() throws Exception {
        // Every run writes a differently named file, so all five outputs remain for the checks
        // below.
        String[][] runs = {
            {"-o", "out.html"}, {"-o", "out.xml"}, {"-f", "pdf", "-o", "out.xls"},
            {"-f", "txt", "-o", "out.text"}, {"-f", "rtf", "-o", "out.pdf"}};
        for (String[] formatArgs : runs) {
            List<String> args = new ArrayList<String>(Arrays.asList("-t", "sample.jrxml", "-d", "sample.xml"));
            args.addAll(Arrays.asList(formatArgs));
            assertEquals(output, 0, run(args.toArray(new String[0])));
        }
        assertTrue(read("out.html").contains("<html") && read("out.html").contains("Item10"));
        assertTrue(read("out.xml").contains("<jasperPrint") && read("out.xml").contains("ACME Ltd"));
        assertTrue(read("out.text").contains("Customer ACME Ltd") && read("out.text").contains("Item10"));
        assertTrue(read("out.pdf").startsWith("{\\rtf") && read("out.pdf").contains("Item10"));
        String xls = new ExcelExtractor(new HSSFWorkbook(new FileInputStream(new File(dir, "out.xls")))).getText();
        assertTrue(xls, xls.contains("ACME Ltd") && xls.contains("Item10"));
    }

    @Test
    public void eachPageGoesToItsOwnFile() throws Exception {
        // With -q the plain output name is never written; the first page goes to out.pdf.1 and the
        // last to out.pdf.END.
        assertEquals(output, 0, run("-q", "-t", "sample.jrxml", "-d", "sample.xml", "-o", "out.pdf"));
        assertFalse(new File(dir, "out.pdf").exists());
        assertTrue(new String(pdf("out.pdf.1").getPageContent(1), StandardCharsets.ISO_8859_1).contains("Item01"));
        assertTrue(new String(pdf("out.pdf.END").getPageContent(1), StandardCharsets.ISO_8859_1).contains("Item10"));
    }

    @Test
    public void outputAndDataFilesAreDeletedAfterTheRun() throws Exception {
        // -r removes the output file and -x removes the data file once the run ends.
        assertEquals(output, 0, run("-r", "-x", "-t", "sample.jrxml", "-d", "sample.xml", "-o", "out.pdf"));
        assertFalse(new File(dir, "out.pdf").exists());
        assertFalse(new File(dir, "sample.xml").exists());
    }

    @Test
    public void outputIsMailedToEveryRecipient() throws Exception {
        // This is the same setup whose port run passes to the child, so the child's mail arrives
        // here.
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.start();
        try {
            assertEquals(output, 0, run("-t", "sample.jrxml", "-d", "sample.xml", "-o", "out.pdf",
                    "-e", "a@example.com,b@example.com", "-s", "Invoice", "-b", "Attached."));
            // Body part 0 is the text; part 1 is the attachment, named after the output file
            // because Emailer attaches each file under its own name.
            MimeMessage message = greenMail.getReceivedMessages()[0];
            assertEquals("[a@example.com, b@example.com]", Arrays.toString(message.getAllRecipients()));
            assertEquals("Invoice", message.getSubject());
            assertEquals("out.pdf", ((Multipart) message.getContent()).getBodyPart(1).getFileName());
        } finally {
            greenMail.stop();
        }
    }

    @Test
    public void mistakesPrintUsageOrTheParseErrorAndExitOne() throws Exception {
        // Both elements are left unclosed, so parsing this file fails.
        Files.write(new File(dir, "bad.xml").toPath(), "<invoice><row>".getBytes(StandardCharsets.UTF_8));
        String[][] runs = {
            {"-d", "sample.xml", "-o", "out.pdf"},
            {"-t", "sample.jrxml", "-d", "sample.xml", "-f", "xls"},
            {"-t", "sample.jrxml", "-d", "sample.xml", "-f", "print"},
            {"-t", "sample.jrxml", "-d", "missing.xml", "-o", "out.pdf"},
            {"-t", "sample.jrxml", "-d", "bad.xml", "-o", "out.pdf"}};
        // said[i] is the message expected for runs[i]: no template, -f xls without -o, print
        // without -p, and a missing or malformed data file.
        String[] said = {"usage: java -jar print.jar", "Syntax is not correct", "Printer is not set",
            "Error parsing xml file", "Error parsing xml file"};
        for (int i = 0; i < runs.length; i++) {
            assertEquals(output, 1, run(runs[i]));
            assertTrue(output, output.contains(said[i]));
        }
        // None of the failing runs may leave an output file behind.
        assertFalse(new File(dir, "out.pdf").exists());
    }

    @Test
    public void oneCopyIsOneJobOnThePrinter() throws Exception {
        // -p names the queue PDF, whose jobs cups-pdf writes to the folder that assertPrintJobs
        // counts.
        assertPrintJobs(1, "-t", "sample.jrxml", "-d", "sample.xml", "-f", "print", "-p", "PDF");
    }

    @Test
    public void eachCopyIsItsOwnJobOnThePrinter() throws Exception {
        assertPrintJobs(2, "-t", "sample.jrxml", "-d", "sample.xml", "-f", "print", "-p", "PDF", "-n", "2");
    }
}
