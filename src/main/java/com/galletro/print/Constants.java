/*
 * Option letters for the command-line parser, plus the report parameter key, the default format,
 * and the separators used to split email addresses and to build per-page file names.
 */
package com.galletro.print;

public interface Constants {
    String NUMBER_OF_COPY = "NUMBER_OF_COPY";
    String TEMPLATE_LOCATION_OPTION = "t";
    String COMPILE_OPTION = "c";
    String DATA_LOCATION_OPTION = "d";
    String FORMAT_OPTION = "f";
    String DEFAULT_FORMAT = "pdf";
    String OUTPUT_FILE_OPTION = "o";
    String DELETE_AFTER_GENERATION = "r";
    String DELETE_DATA_AFTER_GENERATION = "x";
    String PRINTER_OPTION = "p";
    String EMAIL_OPTION = "e";
    String SUBJECT_OPTION = "s";
    String BODY_OPTION = "b";
    String NUMBER_OF_COPIES = "n";
    String EMAIL_DELIMITER = ",";
    String SAVE_EACH_PAGE_ON_FILE = "q";
    String END = "END";
    String POINT = ".";
}
