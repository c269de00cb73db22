package zenrera.asyncrssclient;

public final class R {
	private R() {}
}
