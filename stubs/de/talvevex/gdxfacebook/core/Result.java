// Stand-in for gdx-facebook core (Result): the common type of the results of Facebook requests.
package de.talvevex.gdxfacebook.core;

public class Result {
}
