// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    UUID getUniqueId();

}
