// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();

}
