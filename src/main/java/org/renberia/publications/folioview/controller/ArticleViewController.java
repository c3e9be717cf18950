/*
 * Declares an empty public class in the controller package, with no members.
 */
package org.renberia.publications.folioview.controller;

public class ArticleViewController {
}
