// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
	public final Level level;
	public double x, y, z;
	public ItemStack mainHand = new ItemStack(null, 0), offHand = new ItemStack(null, 0);
	public boolean creative;
	public final List<Component> messages = new ArrayList<>(), actionBar = new ArrayList<>();

	public Player(Level level) {
		this.level = level;
		level.players.add(this);
	}

	public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
	public boolean m_7500_() { return creative; }
	/**
	 * Both message methods store into lists here, while Minecraft's base Player ignores them and
	 * only server players send them.
	 */
	public void m_213846_(Component message) { messages.add(message); }
	public void m_5661_(Component message, boolean overlay) { (overlay ? actionBar : messages).add(message); }
}
